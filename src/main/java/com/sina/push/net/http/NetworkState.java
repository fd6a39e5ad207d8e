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

	public static NetworkState$NetStatus status = NetworkState$NetStatus.UNKNOW;

	public static NetworkState$NetStatus currentState = NetworkState$NetStatus.UNKNOW;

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

	public static NetworkState$NetStatus getState(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		if (info == null || !info.isConnected()) {
			return NetworkState$NetStatus.UNKNOW;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NetworkState$NetStatus.WIFI;
		}
		return NetworkState$NetStatus.MOBILE;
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
}
