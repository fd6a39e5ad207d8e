/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves: only the members the
 * app calls. The named values of one request, in the order they were put.
 */
package com.sina.weibo.sdk.net;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

public class WeiboParameters {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	/** Puts a text value. */
	public void put(String key, String value) {
		values.put(key, value);
	}

	/** Puts an image, sent as a file part. */
	public void put(String key, Bitmap value) {
		values.put(key, value);
	}

	public String getString(String key) {
		Object value = values.get(key);
		return value instanceof String ? (String) value : null;
	}

	public Object get(String key) {
		return values.get(key);
	}
}
