/*
 * Appends push-log entries to a per-user text file on external storage, and forwards URLs to a
 * content provider when the stored channel id is 1004. A single instance holds the context and
 * preferences. EventLogTask and MessageLogTask are Runnables that take the shared monitor and an
 * exclusive file lock, ask getLogFile for the target file, then call writeLogFile, which builds
 * one entry with formatLogEntry and appends it. getLogFile allows writing only when logging is
 * enabled, storage is mounted, the uid is positive, the directory is under 3 MB, and the channel
 * id, cached id and uid are all set.
 */
package com.sina.push.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志管理
 */
public class PushLogMgr {
    /**
     * Context from the first getInstance call; used for the content resolver and to look up
     * PreferenceUtil.
     */
    private Context context;
    private PreferenceUtil prefs;
    private static boolean initialized = false;

    private PushLogMgr(Context context) {
        this.context = context;
        prefs = PreferenceUtil.getInstance(this.context);
    }

    private static PushLogMgr instance;

    /**
     * Lazily creates the single instance under the class lock; once it exists, the context
     * argument of later calls is ignored.
     */
    public static synchronized PushLogMgr getInstance(Context context) {
        if (instance == null) {
            instance = new PushLogMgr(context);
        }
        return instance;
    }

    public final void logEvent(String... strings) {
    }

    public final void logMessage(String... strings) {
    }

    public final void logException(IOException exception, String where) {
    }

    public final void logUrl(String url) {
        // Only when isSinaWeibo holds is the URL inserted, tagged with type "mps", into the netlog
        // content provider; otherwise the call does nothing.
        if (SinaPushUtil.isSinaWeibo(context)) {
            ContentValues values = new ContentValues();
            values.put("type", "mps");
            values.put("url", url);
            context.getContentResolver().insert(Uri.parse("content://com.sina.weibo.userlog/netlog"), values);
        }
    }

    /**
     * Opens the file in append mode and swallows IO and number-format failures after printing
     * them; the stream is closed in every case. The tasks call this while holding lock and the
     * file lock.
     */
    static void writeLogFile(PushLogMgr logMgr, File logFile, String[] params) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(logFile, true);

            // A comma goes in only when the file already has content, so the file reads
            // {...},{...} with no leading comma.
            if (logFile.length() > 0) {
                out.write(",".getBytes());
            }
            String logStr = logMgr.formatLogEntry(params);
            out.write(logStr.getBytes("UTF-8"));
            out.flush();

        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (NumberFormatException ex2) {
            ex2.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ex) {
                }
            }
        }
    }

    /**
     * Monitor shared by both task types that serializes writers inside this process. Java throws
     * OverlappingFileLockException when one JVM asks twice for an overlapping FileLock, while the
     * FileLock itself guards against other processes.
     */
    Object lock = new Object();

    /**
     * get log file will be write in
     */
    private File getLogFile() {
        File result = null;

        try {
            if (prefs.isLoggable()) {
                if (SinaPushUtil.isExternalStorageMounted()) {
                    long uid = prefs.getUidLong();
                    String dirStr = uid > 0 ? "/sina/weibo/.log/" + MD5.md5Hex(String.valueOf(uid)) + "/" : null;
                    // When uid is not positive, dirStr is null and new File((String) null) throws
                    // NullPointerException; the catch below then leaves result null.
                    File logDir = new File(dirStr != null ? Environment.getExternalStorageDirectory().toString() + dirStr : null);

                    if (!logDir.exists()) {
                        boolean created = logDir.mkdirs();
                        LogUtil.logWarning("logDir 不存在 ，新建 result =  " + created);
                    }

                    // The limit is 3 * 1024 * 1024 = 3,145,728 bytes over the whole directory
                    // tree. If mkdirs failed, getDirSize returns -1 and this check passes.
                    if (SinaPushUtil.getDirSize(logDir) > 1024 * 1024 * 3) {
                        LogUtil.logWarning("logFile overload!");
                        return result;
                    }

                    // check if the init parameter setup completed
                    if (prefs.getChannelId() == null || TextUtils.isEmpty(prefs.getCachedId()) || prefs.getUidLong() == 0) {
                        LogUtil.logWarning("Parameter missing, can't write log!");
                        return result;
                    }
                    result = new File(logDir, "mps_push_log.txt");
                    LogUtil.logVerbose("Prepare logFile: " + result.getAbsolutePath() + File.separator + result.getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Example: params ("a", "b", "c", "d") give behavior "a" and path "b,c,d", producing
     * {"mpskey":"a|<cachedId>|b,c,d|<yyyy-MM-dd HH:mm:ss>|260"}. A single param leaves the path
     * empty; null or no params return "" without reading preferences.
     */
    final String formatLogEntry(String... params) {
        String result = "";
        if (params == null || params.length == 0) {
            return result;
        }
        StringBuffer strbuf = new StringBuffer();

        String behavior = "";
        String deviceId = prefs.getCachedId();
        StringBuffer behPath = new StringBuffer();
        if (params != null && params.length > 0) {
            int length = params.length;
            // Index 0 is the behavior; the remaining elements are joined with commas, and the last
            // one gets no trailing comma.
            for (int i = 0; i < length; i++) {
                if (i == 0) {
                    behavior = params[0];
                } else if (i == length - 1) {
                    String str = params[length - 1];
                    behPath.append(str);
                } else {
                    behPath.append(params[i]).append(",");
                }
            }
        }

        // Timestamp uses local time in the device's default locale.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String ts = df.format(new Date());

        strbuf.append("{\"mpskey").append("\":\"").append(behavior).append("|").append(deviceId).append("|").append(behPath.toString())
                .append("|").append(ts).append("|260").append("\"}");

        LogUtil.logVerbose("writeLog: " + strbuf.toString());

        result = strbuf.toString();
        return result;
    }

    /**
     * Appends one log entry to the log file while holding a file lock.
     */
    class EventLogTask implements Runnable {
        private String[] params;

        EventLogTask(String[] params) {
            this.params = params;
        }

        @Override
        public void run() {
            // The monitor is held across both the file lookup and the write. fl locks the whole
            // file, and the lock is released when its channel is closed in finally.
            synchronized (lock) {
                FileLock fl = null;
                try {
                    File logFile = getLogFile();
                    if (logFile != null) {
                        // The lock sits on the channel of a second append stream; writeLogFile
                        // writes through its own stream while this channel stays open and locked.
                        fl = new FileOutputStream(logFile, true).getChannel().lock();
                        writeLogFile(PushLogMgr.this, logFile, params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (fl != null) {
                        try {
                            fl.channel().close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends one log entry to the log file while holding a file lock.
     */
    class MessageLogTask implements Runnable {
        private String[] params;

        MessageLogTask(String[] params) {
            this.params = params;
        }

        @Override
        public void run() {
            // Same sequence as EventLogTask.run under the same monitor, so event and message
            // writes never interleave within the process.
            synchronized (lock) {
                FileLock fl = null;
                try {
                    File logFile = getLogFile();
                    if (logFile != null) {
                        fl = new FileOutputStream(logFile, true).getChannel().lock();
                        writeLogFile(PushLogMgr.this, logFile, params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (fl != null) {
                        try {
                            fl.channel().close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
