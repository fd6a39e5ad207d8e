/*
 * LruCache of Bitmaps that measures each entry in bytes, so maxSize is a byte budget.
 */
package com.cyrino.saemobile.utils.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache {

    BitmapLruCache(final ImageLoader loader, final int maxSize) {
        super(maxSize);
    }

    @Override
    protected final int sizeOf(final Object key, final Object value) {
        final Bitmap bitmap = (Bitmap) value;
        // A bitmap of 100 rows with 400 bytes per row counts as 40000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
