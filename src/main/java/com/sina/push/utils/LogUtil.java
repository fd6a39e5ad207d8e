/*
 * Static logging front end that sends messages to Android's log under a configurable tag and also
 * appends them to a dated file on external storage. Each log method checks its Android priority
 * against the level threshold, then writes to logcat and hands the text to the RecordHelper
 * singleton. RecordHelper opens the file lazily, writes one line and closes the stream again on
 * every call. File output needs setTag first, because the default file name includes the app name
 * and no file is opened while that name is empty.
 */
package com.sina.push.utils;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LogUtil {
	private final static String TAG_DEFAULT = "SinaPush";

	/**
	 * Starts as the default tag; setTag adds a suffix to the default rather than replacing it.
	 */
	private static String tag = TAG_DEFAULT;
	public static boolean enabled = false;
	private static int level = 7; // above Log.ERROR, so nothing is logged
	
	/**
	 * Prints e's stack trace into an in-memory buffer and returns that text followed by a tab,
	 * decoded with the platform default charset; if printing fails, an empty string is returned.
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

	/**
	 * Example: setTag("News") makes the logcat tag "SinaPushNews" and the file name pattern
	 * yyyy-MM-dd-app-News.log, which also lets file output start.
	 */
	public static void setTag(String tag) {
		LogUtil.tag = LogUtil.TAG_DEFAULT + tag;
		RecordHelper.appName = tag;
	}

	/**
	 * Writes the message and then the rendered stack trace as two separate file lines, each with
	 * its own timestamp.
	 */
	public static void logErrorWithThrowable(String message, Throwable t) {
		if (isLoggable(Log.ERROR)) {
			Log.e(tag, message, t);
			RecordHelper.getInstance().writeLog(message);
			RecordHelper.getInstance().writeLog(stackTraceToString(t));
		}
	}

	/**
	 * Android priorities rise from VERBOSE (2) to ERROR (6); a call passes only when its priority
	 * is equal to or above the threshold.
	 */
	private static boolean isLoggable(int level) {
		return level >= LogUtil.level;
	}

	public static void logDebug(String message) {
		if (isLoggable(Log.DEBUG)) {
			Log.d(tag, message);
			RecordHelper.getInstance().writeLog(message);
		}
	}

	/**
	 * Gives the throwable to logcat but writes only the message to the file, unlike
	 * logErrorWithThrowable.
	 */
	public static void logInfoWithThrowable(String message, Throwable t) {
		if (isLoggable(Log.INFO)) {
			Log.i(tag, message, t);
			RecordHelper.getInstance().writeLog(message);
		}
	}

	public static void logError(String message) {
		if (isLoggable(Log.ERROR)) {
			Log.e(tag, message);
			RecordHelper.getInstance().writeLog(message);
		}
	}

	public static void logInfo(String message) {
		if (isLoggable(Log.INFO)) {
			Log.i(tag, message);
			RecordHelper.getInstance().writeLog(message);
		}
	}

	public static void logVerbose(String message) {
		if (isLoggable(Log.VERBOSE)) {
			Log.v(tag, message);
			RecordHelper.getInstance().writeLog(message);
		}
	}

	public static void logWarning(String message) {
		if (isLoggable(Log.WARN)) {
			Log.w(tag, message);
			RecordHelper.getInstance().writeLog(message);
		}
	}

	/**
	 * Owns the log file stream; writeLog is synchronized, so a whole line from one thread is
	 * written before another thread's call runs.
	 */
	static final class RecordHelper {
		/**
		 * Set by setTag; names built without an explicit day include it, and while it is empty
		 * openLogFile returns false.
		 */
		public static String appName = "";
		private static RecordHelper instance;
		private OutputStream stream; 
		private File logFile;
		
		/**
		 * Tries to open today's file at once; if that fails, stream stays null and writeLog
		 * retries on its next call.
		 */
		private RecordHelper() {
			this.openLogFile(null);
		}
		
		public static RecordHelper getInstance() {
			if (instance == null) {
				instance = new RecordHelper();
			}
			
			return instance;
		}
		
		/**
		 * Opens day's file, or today's app file when day is null or empty, in append mode under
		 * ASinaPush/log on external storage. Returns true only when the stream was created; an
		 * unmounted card, an empty appName for the default name, or any exception gives false.
		 */
		private boolean openLogFile(String day) {
			boolean fileExists = false;
			try {
				String status = Environment.getExternalStorageState();

				if (!status.equals(Environment.MEDIA_MOUNTED)) {
					return fileExists;
				}
				String root = Environment.getExternalStorageDirectory().toString() + "/ASinaPush/log/";
				File dir = new File(root);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				String f = null;
				if (day != null && day.length() != 0) {
					f = root + day +".log";
				} else {
					// Example: with appName "News" the path ends in the current date formatted as
					// yyyy-MM-dd, then "-app-News.log".
					f = root + formatDate("yyyy-MM-dd");
					if (TextUtils.isEmpty(appName)) {
						return fileExists;
					} else {
						f += "-app-" + appName;
					}
					f += ".log";
				}
				logFile = new File(f);
				if (!logFile.exists()) {
					logFile.createNewFile();
				}

				// Append mode keeps earlier lines, since the file is reopened for each write.
				stream = new FileOutputStream(logFile, true);
			} catch (IOException e) {
				return fileExists;
			} catch (Exception e) {
				return fileExists;
			}
			if (stream != null) {
				fileExists = true;
			}

			return fileExists;
		}
		/**
		 * Formats the current time with the default locale and time zone, building a new formatter
		 * on each call.
		 */
		private static String formatDate(String formatter) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(formatter);
			Calendar currentDate = Calendar.getInstance();

			return dateFormat.format(currentDate.getTime());
		}
		/**
		 * Each call writes one timestamped line ending in CRLF as UTF-8, then closes and clears
		 * the stream. The file name is therefore recomputed on every write, so lines move to a new
		 * day's file once the date changes.
		 */
		public synchronized final void writeLog(String content) {
			try {
				if (stream == null) {
					if (!openLogFile(null)) {
						return;
					}
				}

				if (stream != null) {
					String log = "[" + formatDate("yyyy-MM-dd HH:mm:ss") + "] " + content +"\r\n";
					stream.write(log.getBytes("UTF-8"));
					stream.flush();
				}
				if (stream != null) {
					try {
						stream.close();
						stream = null;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} catch (UnsupportedEncodingException e) {
				return;
			} catch (IOException e) {
				return;
			}
		}
	}
}
