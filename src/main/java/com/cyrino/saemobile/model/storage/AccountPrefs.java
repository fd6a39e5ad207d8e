package com.cyrino.saemobile.model.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The account's stored values, in one SharedPreferences file. Every name given to the same value
 * by the screens is the same key here, so what one screen writes the next one reads.
 */
public final class AccountPrefs {
	private static final String PREFS_NAME = "saemobile_account";

	// SAE access token, stored encrypted (ToastUtils.encrypt / decodeToken)
	public static final String KEY_ACCESS_TOKEN = "access_token";
	public static final String accessTokenKey = KEY_ACCESS_TOKEN;
	public static final String tokenKey = KEY_ACCESS_TOKEN;
	/**
	 * Removed when the user leaves after being logged in elsewhere, so the next start signs in
	 * again.
	 */
	public static final String exitKey = KEY_ACCESS_TOKEN;

	// time the SAE token was received, in ms
	public static final String KEY_LOGIN_TIME = "token_time";
	public static final String KEY_TOKEN_TIME = KEY_LOGIN_TIME;
	public static final String loginTimeKey = KEY_LOGIN_TIME;
	public static final String tokenTimeKey = KEY_LOGIN_TIME;

	// lifetime of the SAE token, in seconds (OAuth 2.0 expires_in)
	public static final String KEY_EXPIRES_IN = "expires_in";
	public static final String KEY_SESSION_TIMEOUT = KEY_EXPIRES_IN;
	public static final String expiresInKey = KEY_EXPIRES_IN;

	// Weibo access token and uid
	public static final String TOKEN = "weibo_token";
	public static final String ACCESS_TOKEN_KEY = TOKEN;
	public static final String UID = "weibo_uid";
	public static final String KEY_WEIBO_UID = UID;
	public static final String KEY_SINA_UID = UID;

	// SAE safe email, the login name
	public static final String SAFE_EMAIL = "safe_email";
	public static final String SAFE_EMAIL_KEY = SAFE_EMAIL;
	public static final String KEY_EMAIL = SAFE_EMAIL;

	// Weibo name and avatar URL
	public static final String NAME = "name";
	public static final String KEY_NAME = NAME;
	public static final String AVATAR = "avatar";
	public static final String KEY_AVATAR = AVATAR;

	// SAE uid
	public static final String KEY_UID = "sws_uid";
	public static final String KEY_ADMIN_NAME = "admin_name";

	// the "data" of user/show.json
	public static final String KEY_USER_INFO = "user_info";
	public static final String userInfoKey = KEY_USER_INFO;
	public static final String appListKey = KEY_USER_INFO;
	public static final String ACCOUNT_INFO = KEY_USER_INFO;
	public static final String infoKey = KEY_USER_INFO;
	public static final String USER_CACHE = "user_cache";
	public static final String APP_CACHE = "app_cache";

	// push device token
	public static final String KEY_DEVICE_TOKEN = "device_token";
	public static final String DEVICE_TOKEN = KEY_DEVICE_TOKEN;

	// first page of messages
	public static final String NOTIFY_CACHE = "notify_cache";

	// analysis responses, followed by the date range label
	public static final String PV_CACHE_KEY = "pv_cache_";
	public static final String pvCachePrefix = PV_CACHE_KEY;
	public static final String pvDataKey = PV_CACHE_KEY;
	public static final String UIP_CACHE_KEY = "uip_cache_";
	public static final String uipCachePrefix = UIP_CACHE_KEY;
	public static final String uipDataKey = UIP_CACHE_KEY;
	public static final String BEAN_CACHE_KEY = "bean_cache_";
	public static final String beanCachePrefix = BEAN_CACHE_KEY;
	public static final String beanDataKey = BEAN_CACHE_KEY;

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void save(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static void save(Context context, String key, long value) {
		prefs(context).edit().putLong(key, value).commit();
	}

	public static void put(Context context, String key, String value) {
		save(context, key, value);
	}

	public static void putString(Context context, String key, String value) {
		save(context, key, value);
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

	public static String getValue(Context context, String key) {
		return get(context, key);
	}

	public static String readCache(Context context, String key) {
		return get(context, key);
	}

	public static String load(Context context, String key) {
		return get(context, key);
	}

	public static void remove(Context context, String key) {
		prefs(context).edit().remove(key).commit();
	}
}
