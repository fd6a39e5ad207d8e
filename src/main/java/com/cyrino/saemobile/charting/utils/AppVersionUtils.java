package com.cyrino.saemobile.charting.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Reads this app's version from its package info, and whether another package is installed.
 */
public final class AppVersionUtils {

	/**
	 * Gives "" when the package info cannot be read.
	 */
	public static String getVersionName(Context context) {
		PackageInfo info = packageInfo(context);
		return info == null ? "" : info.versionName;
	}

	/**
	 * Gives 0 when the package info cannot be read.
	 */
	public static int getVersionCode(Context context) {
		PackageInfo info = packageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	/**
	 * The version code, as the version check sends it.
	 */
	public static int getVersion(Context context) {
		return getVersionCode(context);
	}

	/**
	 * The version name, as the device registration sends it.
	 */
	public static String getAppVersion(Context context) {
		return getVersionName(context);
	}

	public static boolean isAppInstalled(String packageName, Context context) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
