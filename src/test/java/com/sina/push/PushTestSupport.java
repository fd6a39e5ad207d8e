/*
 * Reflection sets four static fields to null so that the push library's state is rebuilt after
 * each reset.
 */
package com.sina.push;

import java.lang.reflect.Field;

/** Clears the push library's process-wide singletons, which outlive one test's Application. */
public final class PushTestSupport {

	public static void resetSingletons() throws Exception {
		clear("com.sina.push.PushManager", "instance");
		clear("com.sina.push.utils.PreferenceUtil", "instance");
		clear("com.sina.push.utils.PushLogMgr", "instance");
		clear("com.sina.push.connection.SocketPushTask", "preferenceUtil");
	}

	/**
	 * setAccessible allows writing private fields, and the null target works only because these
	 * fields are static.
	 */
	private static void clear(String className, String field) throws Exception {
		Field f = Class.forName(className).getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}
}
