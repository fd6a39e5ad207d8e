/*
 * Disk cache that stores bitmaps as compressed files, one per key, in a single directory. An
 * access-ordered map links each key to its file path. Together with the entry count and a running
 * byte total, that map drives eviction of the least recently used files after each new write.
 * Files already on disk are picked up lazily when getBitmap finds them. Callers get an instance
 * only through open(), which returns null for an unusable directory, and all map work happens
 * under a lock on the map.
 */
package com.cyrino.saemobile.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ImageCache {
    private int entryCount = 0;
    /**
     * Running sum of recorded file lengths: files found or written add their size, and evictions
     * subtract it.
     */
    private int totalSize = 0;
    /**
     * The constructor overwrites this with the size passed to open().
     */
    private long maxSize = 5 * 1024 * 1024; // 5 MB
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private int quality = 70;
    private final File directory;
    /**
     * Access order puts the least recently read or written key first, and that first key is the
     * one eviction removes.
     */
    private final Map entries = Collections.synchronizedMap(new LinkedHashMap(32, 0.75f, true));
    private final static int MAX_REMOVALS = 4;
    private final static int bufferSize = 4 * 1024;
    private final static FilenameFilter cacheFileFilter = new CacheFileFilter();

    public static File getDiskCacheDir(final Context context, final String name) {
        final String cachePath = context.getCacheDir().getPath();
        return new File(new StringBuilder(cachePath).append(File.separator).append(name).toString());
    }

    private static String buildCacheFilePath(final File directory, final String key) {
        String filepath = null;
        try {
            final StringBuilder fileNameBuilder = new StringBuilder().append(directory.getAbsolutePath()).append(
                    File.separator).append("cache_").append(URLEncoder.encode(key.replace("*", ""), "UTF-8"));
            filepath = fileNameBuilder.toString();
        } catch (final UnsupportedEncodingException e) {
        }

        return filepath;
    }

    public static ImageCache open(final File directory, final long maxByteSize) {
        if (!directory.exists()) {
            directory.mkdir();
        }

        // mkdir creates only the last level, so a missing parent leaves no directory and the
        // result is null.
        return (directory.isDirectory() && directory.canWrite()) ? new ImageCache(directory, maxByteSize) : null;
    }

    private ImageCache(final File directory, final long maxByteSize) {
        this.directory = directory;
        maxSize = maxByteSize;
    }

    public final Bitmap getBitmap(final String name) {
        Bitmap bitmap = null;

        synchronized (entries) {
            try {
                final String cacheFileName = (String) entries.get(name);

                if (cacheFileName != null) {
                    return BitmapFactory.decodeFile(cacheFileName);
                }

                final File cacheFile = new File(buildCacheFilePath(directory, name));

                // A file written in an earlier session is registered here, and its length is added
                // to totalSize.
                if (cacheFile.exists()) {
                    recordEntry(name, cacheFile.toString());
                    bitmap = BitmapFactory.decodeFile(cacheFile.toString());
                }
            } catch (final OutOfMemoryError e) {
            }
        }

        return bitmap;
    }

    public final void putBitmap(final String name, final Bitmap bitmap) {
        synchronized (entries) {
            // An existing key is never rewritten, so a new bitmap under the same key is ignored.
            if (entries.get(name) == null) {
                try {
                    final String cacheFileName = buildCacheFilePath(directory, name);
                    if (writeBitmap(bitmap, cacheFileName)) {
                        recordEntry(name, cacheFileName);
                        // evict the least recently used files while over the count or size limit
                        for (int i = 0; i < MAX_REMOVALS && (entryCount > 64 || totalSize > maxSize); i++) {
                            final Map.Entry entry = (Map.Entry) entries.entrySet().iterator().next();
                            final String key = (String) entry.getKey();
                            final String value = (String) entry.getValue();
                            final File file = new File(value);
                            final long size = file.length();
                            entries.remove(key);
                            file.delete();
                            entryCount = entries.size();
                            totalSize = totalSize - ((int) size);
                        }
                    }
                } catch (final FileNotFoundException ex1) {
                } catch (final IOException ex2) {
                }
            }
        }
    }

    private boolean writeBitmap(final Bitmap bitmap, final String cacheFileName) throws IOException {
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(cacheFileName), bufferSize);
            // compress returns false on failure, and the entry is then not recorded; the stream is
            // closed in either case.
            return bitmap.compress(compressFormat, quality, out);
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    private void recordEntry(final String key, final String value) {
        entries.put(key, value);
        entryCount = entries.size();
        totalSize = totalSize + (int) new File(value).length();
    }
}
