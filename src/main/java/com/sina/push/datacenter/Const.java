/*
 * Builds the provider authority from the integer meta-data value sinapush_appid, and from it the
 * content URIs for the gdid, gx_gdid and appid columns.
 */
package com.sina.push.datacenter;

import android.content.Context;
import android.net.Uri;

import com.sina.push.utils.SinaPushUtil.MetaDataUtil;

public class Const {
	private static String authorityPrefix = "com.sina.push.pushprovider.";
	
	public static String getAuthority(Context context) {
		
		int appid = MetaDataUtil.getMetaDataInt(context, "sinapush_appid");
		return authorityPrefix + String.valueOf(appid);
	}
	
	public static Uri getGdidUri(Context context) {
		return Uri.parse("content://" + getAuthority(context) + "/push/gdid");
	}
	
	public static Uri getGxGdidUri(Context context) {
		return Uri.parse("content://" + getAuthority(context) + "/push/gx_gdid");
	}
	
	public static Uri getAppIdUri(Context context) {
		return Uri.parse("content://" + getAuthority(context) + "/push/appid");
	}
}
