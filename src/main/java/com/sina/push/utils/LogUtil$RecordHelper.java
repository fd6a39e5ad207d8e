package com.sina.push.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Appends timestamped lines to a per-day file under ASinaPush/log on external storage.
 */
final class LogUtil$RecordHelper {
		public static String appName = "";
		private static LogUtil$RecordHelper instance;
		private OutputStream stream; 
		private File logFile;
		
		private LogUtil$RecordHelper() {
			this.openLogFile(null);
		}
		
		/**
		 * Created on first use; the constructor tries to open the file right away.
		 */
		public static LogUtil$RecordHelper getInstance() {
			if (instance == null) {
				instance = new LogUtil$RecordHelper();
			}
			
			return instance;
		}
		
		/**
		 * Returns true only once the stream is open. Needs mounted external storage; with no day
		 * given it also needs a non-empty appName, else no file is made. Default name:
		 * yyyy-MM-dd-app-<appName>.log.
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
		private static String formatDate(String formatter) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(formatter);
			Calendar currentDate = Calendar.getInstance();

			return dateFormat.format(currentDate.getTime());
		}
		/**
		 * Opens, writes, flushes and closes on every call. The stream is null between calls, so
		 * each entry reopens the file under the current date; if opening fails the entry is
		 * dropped.
		 */
		public synchronized final void writeLog(String content) {
			try {
				if (stream == null) {
					if (!openLogFile(null)) {
						return;
					}
				}

				if (stream != null) {
					// Entry format: "[yyyy-MM-dd HH:mm:ss] content", CRLF-terminated, UTF-8
					// encoded.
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
