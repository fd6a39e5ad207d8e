package com.sina.push.net.http;

/**
 * Kind of network the device is on. PreferenceUtil stores the ordinal, so MOBILE stays 0 and WIFI
 * stays 1.
 */
public enum NetworkState$NetStatus {
	MOBILE, WIFI, UNKNOW
}
