package com.cyrino.saemobile.utils;

import android.util.Base64;

/**
 * Base64 for the Basic auth header and the encrypted password. Encoding adds no line breaks, so the
 * text can go into a header or a form value as it is.
 */
public final class Base64Util {

	public static byte[] encode(byte[] data) {
		return Base64.encode(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}
}
