package com.sina.push.net.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sina.push.utils.LogUtil;
import com.sina.push.utils.PreferenceUtil;

/**
 * The device's current network, kept for the HTTP and socket code and saved through
 * PreferenceUtil for the other processes.
 */
public class NetworkState {

	public static NetStatus status = NetStatus.UNKNOW;

	public static NetStatus currentState = NetStatus.UNKNOW;

	/** Proxy-Authorization header value for the HTTP proxy, when one needs it. */
	public static String proxyAuth = null;

	public static void init(Context context) {
		update(context);
	}

	public static void update(Context context) {
		status = getState(context);
		currentState = status;
		LogUtil.logInfo("NetworkState.update: " + status);
		PreferenceUtil.getInstance(context).saveNetStatus(status);
	}

	public static NetStatus getState(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		if (info == null || !info.isConnected()) {
			return NetStatus.UNKNOW;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NetStatus.WIFI;
		}
		return NetStatus.MOBILE;
	}

	/** Name of the mobile access point, or "" on Wi-Fi or without a network. */
	public static String getApn(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		if (info == null || info.getType() == ConnectivityManager.TYPE_WIFI
				|| info.getExtraInfo() == null) {
			return "";
		}
		return info.getExtraInfo().toLowerCase();
	}

	private static NetworkInfo getActiveNetwork(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			return cm != null ? cm.getActiveNetworkInfo() : null;
		} catch (Exception e) {
			LogUtil.logError("NetworkState: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Kind of network the device is on. PreferenceUtil stores the ordinal, so MOBILE stays 0 and WIFI
	 * stays 1.
	 */
	public enum NetStatus {
		MOBILE, WIFI, UNKNOW
	}
}
