package com.sina.push.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Thin wrapper over android.util.Log that also copies each emitted message into the per-day record
 * file.
 */
public class LogUtil {
	private final static String TAG_DEFAULT = "SinaPush";

	private static String tag = TAG_DEFAULT;
	public static boolean enabled = false;
	private static int level = 7; // above Log.ERROR, so nothing is logged
	
	/**
	 * Returns the printed trace followed by a tab, decoded with the platform charset; if printing
	 * fails it returns an empty string.
	 */
	public static String stackTraceToString(Throwable e) {    
        ByteArrayOutputStream baos = null;    
        PrintStream ps = null;    
        StringBuilder sb = new StringBuilder();
        try {    
            baos = new ByteArrayOutputStream();    
            ps = new PrintStream(baos);    
            e.printStackTrace(ps);    
            byte[] data = baos.toByteArray();    
            Throwable cause = e.getCause();    
            while (cause != null) {    
                cause.printStackTrace(ps);    
                cause = cause.getCause();    
            }    
            sb.append(new String(data)).append("\t");    
        } catch (Exception e1) {    
        } finally {    
            try {    
                if (ps != null)    
                    ps.close();    
                if (baos != null)    
                    baos.close();    
            } catch (Exception e1) {    
            }    
        }    
        return sb.toString();
    }

	public static void setTag(String tag) {
		// The Logcat tag gets the default as a prefix, so setTag("X") gives "SinaPushX"; the raw
		// suffix becomes the app name in the record file's name.
		LogUtil.tag = LogUtil.TAG_DEFAULT + tag;
		LogUtil$RecordHelper.appName = tag;
	}

	public static void logErrorWithThrowable(String message, Throwable t) {
		if (isLoggable(Log.ERROR)) {
			Log.e(tag, message, t);
			LogUtil$RecordHelper.getInstance().writeLog(message);
			// Message and trace go to the file as two separate timestamped entries.
			LogUtil$RecordHelper.getInstance().writeLog(stackTraceToString(t));
		}
	}

	/**
	 * Passes when the priority is at least level; Log priorities run VERBOSE 2 to ERROR 6, so a
	 * level of 2 lets every method here through.
	 */
	private static boolean isLoggable(int level) {
		return level >= LogUtil.level;
	}

	public static void logDebug(String message) {
		if (isLoggable(Log.DEBUG)) {
			Log.d(tag, message);
			LogUtil$RecordHelper.getInstance().writeLog(message);
		}
	}

	/**
	 * Only the message is written to the file; the throwable reaches Logcat alone.
	 */
	public static void logInfoWithThrowable(String message, Throwable t) {
		if (isLoggable(Log.INFO)) {
			Log.i(tag, message, t);
			LogUtil$RecordHelper.getInstance().writeLog(message);
		}
	}

	public static void logError(String message) {
		if (isLoggable(Log.ERROR)) {
			Log.e(tag, message);
			LogUtil$RecordHelper.getInstance().writeLog(message);
		}
	}

	public static void logInfo(String message) {
		if (isLoggable(Log.INFO)) {
			Log.i(tag, message);
			LogUtil$RecordHelper.getInstance().writeLog(message);
		}
	}

	public static void logVerbose(String message) {
		if (isLoggable(Log.VERBOSE)) {
			Log.v(tag, message);
			LogUtil$RecordHelper.getInstance().writeLog(message);
		}
	}

	public static void logWarning(String message) {
		if (isLoggable(Log.WARN)) {
			Log.w(tag, message);
			LogUtil$RecordHelper.getInstance().writeLog(message);
		}
	}
}
