package com.cyrino.saemobile.model.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The account's stored values, in one SharedPreferences file. Each value has one key here, so
 * what one screen writes the next one reads.
 */
public final class AccountPrefs {
	private static final String PREFS_NAME = "saemobile_account";

	// SAE access token, stored encrypted (ToastUtils.encrypt / decodeToken); removed when the user
	// leaves after being logged in elsewhere, so the next start signs in again
	public static final String KEY_ACCESS_TOKEN = "access_token";

	// time the SAE token was received, in ms
	public static final String KEY_LOGIN_TIME = "token_time";

	// lifetime of the SAE token, in seconds (OAuth 2.0 expires_in)
	public static final String KEY_EXPIRES_IN = "expires_in";

	// Weibo access token and uid
	public static final String KEY_WEIBO_TOKEN = "weibo_token";
	public static final String KEY_WEIBO_UID = "weibo_uid";

	// SAE safe email, the login name
	public static final String KEY_SAFE_EMAIL = "safe_email";

	// Weibo name and avatar URL
	public static final String KEY_NAME = "name";
	public static final String KEY_AVATAR = "avatar";

	// SAE uid
	public static final String KEY_UID = "sws_uid";
	public static final String KEY_ADMIN_NAME = "admin_name";

	// the "data" of user/show.json
	public static final String KEY_USER_INFO = "user_info";
	public static final String USER_CACHE = "user_cache";
	public static final String APP_CACHE = "app_cache";

	// push device token
	public static final String KEY_DEVICE_TOKEN = "device_token";

	// first page of messages
	public static final String NOTIFY_CACHE = "notify_cache";

	// analysis responses, followed by the date range label
	public static final String PV_CACHE_KEY = "pv_cache_";
	public static final String UIP_CACHE_KEY = "uip_cache_";
	public static final String BEAN_CACHE_KEY = "bean_cache_";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void save(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static void save(Context context, String key, long value) {
		prefs(context).edit().putLong(key, value).commit();
	}

	/**
	 * 0 when nothing is stored.
	 */
	public static long getLong(Context context, String key) {
		return prefs(context).getLong(key, 0);
	}

	/**
	 * The text "null" when nothing is stored.
	 */
	public static String getString(Context context, String key) {
		return prefs(context).getString(key, "null");
	}

	/**
	 * null when nothing is stored.
	 */
	public static String get(Context context, String key) {
		return prefs(context).getString(key, null);
	}

	public static void remove(Context context, String key) {
		prefs(context).edit().remove(key).commit();
	}
}
