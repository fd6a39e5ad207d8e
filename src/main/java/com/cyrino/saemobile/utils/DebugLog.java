/*
 * Logging facade used across the utils classes; each of the five level methods takes a tag and a
 * message and returns 0.
 */
package com.cyrino.saemobile.utils;

/**
 * 日志输出类，当前所有方法均不输出任何信息
 */
public final class DebugLog {
	private static int logLevel = 0;

	public static int verbose(String tag, String msg) {
		return 0;
	}

	public static int debug(String tag, String msg) {
		return 0;
	}

	public static int info(String tag, String msg) {
		return 0;
	}

	public static int warning(String tag, String msg) {
		return 0;
	}

	public static int error(String tag, String msg) {
		return 0;
	}

}
