/*
 * Runs on a background looper and loads a bitmap for each LoadRequest message, reporting each
 * result to the loader's resultHandler as an IMAGE_DECODE_FINISH message. A request's url is tried
 * first as a local DCIM file path, then in the loader's disk cache. Failing both, it is fetched
 * with getDataByURL and decoded, and fresh downloads are stored in both the disk and memory
 * caches. An abort message quits this thread's looper.
 */
package com.cyrino.saemobile.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class DecodeHandler extends Handler {
    final static int IMAGE_DECODE_FINISH = 2;
    private final static int IMAGE_DECODE_REQUEST = 1;
    private final static int IMAGE_DECODE_ABORT = 3;
    private ImageLoader loader;

    public DecodeHandler(final ImageLoader loaderManager, final Looper looper) {
        super(looper);
        loader = loaderManager;
    }

    @Override
    public final void handleMessage(final Message message) {
        if (null != message) {
            switch (message.what) {
            case IMAGE_DECODE_REQUEST:

                Bitmap bitmap = null;

                if (message.obj != null && message.obj instanceof LoadRequest) {
                    final LoadRequest loadRequest = (LoadRequest) message.obj;
                    final String key = loadRequest.url;
                    // A null url breaks out before any finish message is sent.
                    if (key == null) {
                        break;
                    }

                    // scale DCIM images
                    if (key.toLowerCase().contains("dcim")) {
                        // from file
                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 1;
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(key, options);
                        // Multiplication binds before the shift, so this is width × height × 4
                        // bytes; a 3000 × 2000 image gives 24,000,000.
                        final int picSize = options.outHeight * options.outWidth << 2;
                        // 24,000,000 / 2,000,000 gives a sample size of 12. Images under 500,000
                        // pixels give 0, which BitmapFactory treats as 1.
                        options.inSampleSize = picSize / 2000000;
                        options.inJustDecodeBounds = false;
                        bitmap = BitmapFactory.decodeFile(key, options);
                    } else {
                        // load from disk
                        bitmap = loader.diskCache.getBitmap(key);
                    }

                    // if fail, decode from upper
                    if (bitmap == null) {
                        try {
                            // load from web
                            final byte[] data = loader.getDataByURL(key);
                            if (data != null) {
                                final BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 1;
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                                final int picSize = options.outHeight * options.outWidth << 2;
                                final int mb = 1000000;
                                int scale = 1;
                                // A 1000 × 1000 image is 4,000,000 bytes, which is above
                                // 1,200,000, so it decodes at half width and half height.
                                if (picSize > 1.2 * mb) {
                                    scale = 2;
                                }
                                options.inJustDecodeBounds = false;
                                options.inSampleSize = scale;
                                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

                                // save in cache
                                if (bitmap != null && key != null) {
                                    loader.diskCache.putBitmap(key, bitmap);
                                    loader.memoryCache.put(key, bitmap);
                                    // Only network-fetched bitmaps set this flag;
                                    // ImageResultHandler passes it to showImageOnView and then
                                    // clears it.
                                    loader.newlyDecoded = true;
                                }
                            }
                        } catch (final OutOfMemoryError ex) {
                        }
                    } else {
                        // save in memory cache
                        if (loader.memoryCache.get(key) == null) {
                            loader.memoryCache.put(key, bitmap);
                        }
                    }
                }

                // The finish message goes out even when decoding failed or obj was not a
                // LoadRequest; in those cases it carries a null bitmap.
                if (loader.resultHandler != null) {
                    final Message msg = loader.resultHandler.obtainMessage(IMAGE_DECODE_FINISH, bitmap);
                    loader.resultHandler.sendMessage(msg);
                }
                break;
            case IMAGE_DECODE_ABORT:
                Looper.myLooper().quit();
                break;
            }
        }
    }
}
