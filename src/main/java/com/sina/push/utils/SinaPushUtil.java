/*
 * Static helpers for the push service: byte and collection formatting, directory sizing, explicit
 * service intents, icon caching on external storage with bitmap downscaling, multipart form text,
 * device and app identification strings, channel-id checks and manifest meta-data lookup. Most
 * methods stand alone. loadIcon reads the cache through loadCachedIcon and falls back to
 * HttpManager. loadCachedIcon and saveIcon share getIconDir and toSafeFileName to build paths.
 * readStream rethrows through sneakyThrow. The channel checks read the id from PreferenceUtil on
 * every call, and isSAE is the negation of isSinaWeibo.
 */
package com.sina.push.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.sina.push.net.http.HttpManager;
import com.sina.push.service.SinaPushService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * sina push 通用的工具集
 */
public class SinaPushUtil {

    static {
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    }

    /**
     * Big-endian: the last byte is least significant. Example {0x01, 0x02} gives 0x0102 = 258, and
     * an empty array gives 0. Past four bytes, Java takes int shift distances modulo 32, so
     * leading bytes land on top of later ones.
     */
    public static int bytesToInt(byte[] b) {
        int byteNum = b.length - 1;
        int result = 0;
        for (int i = b.length - 1; i >= 0; i--) {
            result += (b[i] & 0xFF) << ((byteNum - i) * 8);
        }
        return result;
    }

    /**
     * Sums file lengths recursively through subdirectories. A path that is not a directory,
     * including a missing one, gives -1; a null listing, such as an unreadable directory, gives 0.
     */
    public static long getDirSize(File dir) {
        if (!dir.isDirectory())
            return -1;
        long dirSize = 0;
        File[] files = dir.listFiles();
        if (files == null)
            return dirSize;
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                dirSize = dirSize + getDirSize(files[i]);
            } else {
                dirSize = dirSize + files[i].length();
            }
        }
        return dirSize;
    }

    /**
     * Only the action is copied into the query intent, so extras, data and categories of the
     * original play no part in matching. On a match, the first result's package and class become
     * the component of a copy of the original intent.
     */
    public static Intent getExplicitIntent(Context context, Intent intent) {

        LogUtil.logInfo("getExplicitIntent");

        PackageManager pm = context.getPackageManager();

        Intent service = new Intent(intent.getAction());

        List<ResolveInfo> resolveInfos = pm.queryIntentServices(service, 0);

        if (null == resolveInfos || resolveInfos.size() < 1) {
            LogUtil.logInfo("resolveInfos == null || resolveInfos.size() < 1");
            // No service matched: on API 21+, where implicit service intents are rejected, a copy
            // is pointed at SinaPushService in the caller's package. Earlier versions get the
            // original intent back unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// Build.VERSION_CODES.LOLLIPOP
                LogUtil.logInfo("SDK_INT >= 21 need Explicit intent to start service");
                Intent explicitServiceIntent = new Intent(intent);
                explicitServiceIntent.setClass(context, SinaPushService.class);
                return explicitServiceIntent;
            }
            return intent;
        }

        ResolveInfo serviceInfo = resolveInfos.get(0);
        String packageName = serviceInfo.serviceInfo.packageName;
        LogUtil.logInfo("PackageName=" + packageName);
        String componentName = serviceInfo.serviceInfo.name;
        LogUtil.logInfo("ComponentName=" + componentName);
        ComponentName component = new ComponentName(packageName, componentName);
        Intent explicitIntent = new Intent(intent);
        explicitIntent.setComponent(component);
        return explicitIntent;
    }

    public static Bitmap scaleBitmap(Context context, Bitmap origin) {
        int bmWidth = origin.getWidth();
        int bmHeight = origin.getHeight();
        // calculate the scale
        float scale = 0.0f;
        // Each factor fits the bitmap into 350 px of an 800 x 480 reference screen, scaled to the
        // real screen. Example: on 480 x 800, a 700 x 700 bitmap gives heightScale = widthScale = 0.5.
        double heightScale = ((context.getResources().getDisplayMetrics().heightPixels / 800.0) * 350) / bmHeight; // x: 350 y: 800
        double widthScale = ((context.getResources().getDisplayMetrics().widthPixels / 480.0) * 350) / bmWidth; // x: 350 y: 480
        // scale works out to min(heightScale, widthScale, 1), so bitmaps are only ever shrunk, never
        // enlarged.
        if (heightScale >= 1.0 && widthScale >= 1.0) {
            scale = 1.0f;
        } else if (heightScale >= 1.0 && widthScale < 1.0) {
            scale = (float) widthScale;
        } else if (heightScale < 1.0 && widthScale >= 1.0) {
            scale = (float) heightScale;
        } else if (heightScale < 1.0 && widthScale < 1.0) {
            // Both factors are below 1, so the smaller one wins. When they are equal, heightScale
            // is taken, which has the same value.
            if (heightScale > widthScale) {
                scale = (float) widthScale;
            } else {
                scale = (float) heightScale;
            }
        }
        // scale matrix opt
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap resizeBitmap = null;
        try {
            // The true flag filters the scaled pixels. Any exception is printed and leaves
            // resizeBitmap null, so callers must handle a null result.
            resizeBitmap = Bitmap.createBitmap(origin, 0, 0, bmWidth, bmHeight, matrix, true);
            LogUtil.logVerbose("bmWidth bmHeight f1 d3 d6 :" + bmWidth + " " + bmHeight + " " + scale + " " + heightScale + " " + widthScale + "   " + resizeBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resizeBitmap;
    }

    /**
     * first load from cache, load it again if not
     * 
     * @param url
     * @return Bitmap
     */
    public static Bitmap loadIcon(String url) {
        // A cache hit avoids the network. A downloaded bitmap is not stored here, since that is
        // saveIcon's job, and an empty url skips the cache and goes straight to downloadBitmap.
        Bitmap bitmap = loadCachedIcon(url);
        if (bitmap == null) {
            bitmap = HttpManager.downloadBitmap(url);
        }
        return bitmap;
    }

    public static String getLocaleLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Locale.toString yields values like "zh_CN", which lowercases to "zh_cn"; any English
        // variant, such as "en_US", collapses to "en".
        String language = locale.toString().toLowerCase();
        if (!TextUtils.isEmpty(language) && language.startsWith("en")) {
            language = "en";
        }
        return language;
    }

    /**
     * Builds only the text parts of a multipart body: byte[] values are skipped, and each part
     * ends with the boundary delimiter, with none before the first. Example: key "a" with value "b
     * c" and boundary X gives Content-Disposition: form-data; name="a"\r\n\r\nb+c\r\n--X\r\n. A
     * null Bundle gives "".
     */
    public static String bundleToFormData(Bundle params, String boundary) {
        if (params == null) {
            return "";
        }
        StringBuilder paramsSb = new StringBuilder();
        Iterator<String> it = params.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            Object valueObject = params.get(key);
            if (valueObject == null || !(valueObject instanceof byte[])) {// not bytes
                // Bundle.getString returns null for values that are not Strings, such as ints, so
                // those go out as empty values.
                String value = params.getString(key);
                if (value == null) {
                    value = "";
                }
                paramsSb.append("Content-Disposition: form-data; name=\"" + URLEncoder.encode(key) + "\"\r\n\r\n" + URLEncoder.encode(value));
                paramsSb.append("\r\n" + "--" + boundary + "\r\n");
            }
        }
        return paramsSb.toString();
    }

    /**
     * Lines are joined with their terminators removed, so "a\nb" reads as "ab", decoded with the
     * platform default charset. The reader, and with it the stream, is closed only when reading
     * finishes without an IOException.
     */
    public static String readStream(InputStream in) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuffer sbf = new StringBuffer();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sbf.append(line);
            }
            reader.close();

        } catch (IOException e) {
            // rethrown without declaring the checked exception
            throw SinaPushUtil.<RuntimeException>sneakyThrow(e);
        }
        return sbf.toString();
    }

    /**
     * Example: ["a", "b"] gives "{a,b}"; null or empty gives "{}"; null elements print as "null".
     */
    public static String listToString(List<String> resList) {
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("{");
        if (resList != null && resList.size() > 0) {
            for (int i = 0; i < resList.size(); i++) {
                sBuffer.append(resList.get(i) + "");
                if (i < resList.size() - 1) {
                    sBuffer.append(",");
                }
            }
        }
        sBuffer.append("}");
        return sBuffer.toString();
    }

    /**
     * Same format as listToString: {"a", "b"} gives "{a,b}", and null or empty gives "{}".
     */
    public static String arrayToString(String[] array) {
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("{");
        if (array != null && array.length > 0) {
            for (int i = 0; i < array.length; i++) {
                sBuffer.append(array[i] + "");
                if (i < array.length - 1) {
                    sBuffer.append(",");
                }
            }
        }
        sBuffer.append("}");
        return sBuffer.toString();
    }

    /**
     * Writes under the sanitized URL name in the icon directory, replacing any existing file.
     * Without mounted storage it does nothing; FileNotFoundException reaches the caller when the
     * file cannot be opened.
     */
    public static void saveIcon(String url, Bitmap bitmap) throws FileNotFoundException {
        String iconDir = getIconDir();
        if (iconDir != null) {
            File iconDirFile = new File(iconDir);
            if (!iconDirFile.exists()) {
                iconDirFile.mkdirs();
            }
            File iconFile = new File(iconDir, toSafeFileName(url));
            FileOutputStream fos = new FileOutputStream(iconFile);
            try {
                // The format is chosen by a substring test, so "png" anywhere in the lowercased
                // URL, even in a query string, selects PNG; anything else is written as JPEG.
                if (url.toLowerCase().contains("png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                }
            } finally {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Saves bytes to <external storage>/sina/mps/<name> for inspection; does nothing without
     * mounted storage.
     */
    public static void saveBytes(String name, byte[] bytes) {
        if (!isExternalStorageMounted() || bytes == null) {
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "sina/mps");
        // The result of mkdirs is ignored; if creation fails, the IOException from opening the
        // file is logged instead. An existing file of the same name is overwritten.
        dir.mkdirs();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(new File(dir, name));
            fos.write(bytes);
        } catch (IOException e) {
            LogUtil.logError("saveBytes: " + e.getMessage());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Hex without zero padding: bytes {0x0A, 0xFF} log as "tag: a ff ".
     */
    public static void logBytes(String tag, byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return;
        }
        StringBuilder s = new StringBuilder(tag + ": ");
        for (byte b : bytes) {
            // Masking with 0xFF stops sign extension; without it, byte -1 would print as
            // "ffffffff".
            s = s.append(Integer.toHexString(b & 0xFF) + " ");
        }
        LogUtil.logInfo(s.toString());
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * An empty url returns null before toSafeFileName is reached. A file that fails to decode
     * gives null from decodeStream, the same as a miss, so loadIcon downloads again.
     */
    private static Bitmap loadCachedIcon(String url) {
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(url)) {
            return bitmap;
        }
        String iconDir = getIconDir();
        if (iconDir != null) {
            File iconFile = new File(iconDir, toSafeFileName(url));
            FileInputStream fis = null;
            if (iconFile.exists()) {
                try {
                    fis = new FileInputStream(iconFile);
                    bitmap = BitmapFactory.decodeStream(fis);
                } catch (FileNotFoundException e) {
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * Shared path for saveIcon and loadCachedIcon; a null return makes both of them skip file
     * access.
     */
    private static String getIconDir() {
        String iconDir = null;
        // icon缓存只放在sdcard下
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            iconDir = Environment.getExternalStorageDirectory().toString() + "/sina/mps/icon/";
        }
        return iconDir;
    }

    /**
     * 获取imei,imsi,mac地址字段
     */
    public static String getDeviceInfoHash(Context context) {
        // Concatenates IMEI, IMSI and MAC in that order and passes the result to MD5.md5Hex. A
        // null field joins as the text "null". Any exception, such as a SecurityException when a
        // permission is missing, leaves the result null.
        String hash = null;
        String imei = "";
        String imsi = "";
        String mac = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
            imsi = tm.getSubscriberId();
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wi = wm.getConnectionInfo();
            mac = wi.getMacAddress();
            String info = imei + imsi + mac;
            LogUtil.logVerbose("deviceInfo : imei = " + imei + ",imsi = " + imsi + ",mac = " + mac);
            hash = MD5.md5Hex(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hash;
    }

    /**
     * 获取mac地址
     */
    public static String getMacAddress(Context context) {
        // Returns null when the Wi-Fi service or connection info cannot be read, because every
        // exception is swallowed.
        String mac = null;
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            mac = wifiInfo.getMacAddress();
            LogUtil.logVerbose("device mac: " + mac);
        } catch (Exception e) {

        }

        return mac;
    }

    private static String toSafeFileName(String s) {
        if (s == null || "".equals(s.trim())) {
            return null;
        }
        // stroage disable some character`
        return s.replace('/', '_').replace(':', '_');
    }

    /**
     * Result shape is "<MANUFACTURER> <MODEL>__sinaweibo__<versionName>__android". versionName
     * stays "" when the package lookup fails.
     */
    public static String getAppVersionInfo(Context context) {
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (null != packageInfo) {
                versionName = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {

        }

        return String.format("%s__%s__%s__%s", Build.MANUFACTURER + " " + Build.MODEL, "sinaweibo", versionName, "android");
    }

    /**
     * 判断渠道号是否是可信任渠道号
     */
    public static boolean isPreferredChannel(Context context) {
        boolean is = false;
        PreferenceUtil prefs = PreferenceUtil.getInstance(context);
        if (!TextUtils.isEmpty(prefs.getChannelId())) {
            // A non-numeric channel id makes Integer.valueOf throw NumberFormatException, which is
            // not caught here. Example: 20000 gives true, and 30000 gives false.
            int channel = Integer.valueOf(prefs.getChannelId());
            // 判定是否内置渠道,20000～29999
            if (channel > 19999 && channel < 30000) {
                is = true;
            }
        }
        return is;
    }

    /**
     * 判断当前是否是SAE应用：channel ids other than the Weibo app's own are SAE apps, which use the
     * SAE dispatcher and log in without an app version.
     */
    public static boolean isSAE(SinaPushService service) {
        // The service is passed as the Context, so this reads the same stored channel id as
        // isSinaWeibo.
        return !isSinaWeibo(service);
    }

    /**
     * 判断当前是否是新浪微博
     */
    public static boolean isSinaWeibo(Context context) {
        PreferenceUtil prefs = PreferenceUtil.getInstance(context);
        if (TextUtils.isEmpty(prefs.getChannelId()))
            return false;
        // Only exactly 1004 counts. An empty id gives false, and a non-numeric id throws
        // NumberFormatException to the caller.
        int channelId = Integer.valueOf(prefs.getChannelId());
        if (channelId == 1004) {
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static class MetaDataUtil {
        /**
         * Unboxes the result directly: a missing key (null) raises NullPointerException, and a
         * value that is not an Integer raises ClassCastException.
         */
        public static int getMetaDataInt(final Context context, final String key) {
            return (Integer) getMetaData(context, key);
        }

        /**
         * Returns null when the application has no meta-data bundle, when the key is absent, or
         * when the package lookup fails.
         */
        private static Object getMetaData(final Context context, final String key) {
            Object result = null;
            final String packageName = context.getPackageName();
            ApplicationInfo ai;
            try {
                ai = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                if (null != ai.metaData)
                    result = ai.metaData.get(key);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            return result;
        }
    }
}
