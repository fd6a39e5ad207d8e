/*
 * Runs on the looper of the thread that constructs it and puts decode results on screen. Each
 * finish message is paired with the request removed from loader.requestQueue. The bitmap is shown,
 * compressed first if the request asks for it, only if the view's tag still equals that request's
 * url. Every message, whether an image was shown or not, then calls flowControl(true) and, while
 * decodeHandler exists, processNext.
 */
package com.cyrino.saemobile.utils.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.common.util.ToastUtils;

final class ImageResultHandler extends Handler {
    private ImageLoader loader;

    ImageResultHandler(final ImageLoader loaderManager) {
        loader = loaderManager;
    }

    @Override
    public final void handleMessage(final Message message) {
        if (null != message) {
            switch (message.what) {
            case DecodeHandler.IMAGE_DECODE_FINISH:
                final LoadRequest request = (LoadRequest) loader.requestQueue.remove();
                if (request != null && request.imageView != null && request.imageView.getTag() != null) {
                    if (request.url != null && message.obj instanceof Bitmap && message.obj != null) {
                        final Bitmap bitmap = (Bitmap) message.obj;
                        // only show the bitmap if the view still wants this url
                        if (request.url.equals(request.imageView.getTag())) {
                            Bitmap bitmapShow = null;
                            if (bitmap != null && request.shouldCompress) {
                                bitmapShow = ToastUtils.compressBitmap(bitmap);
                            } else {
                                bitmapShow = bitmap;
                            }
                            loader.showImageOnView(request.imageView, bitmapShow, loader.newlyDecoded);
                            // The flag is cleared after each shown image, so only the next fresh
                            // download sets it again.
                            loader.newlyDecoded = false;
                        }
                    }
                }
                break;
            default:
                break;
            }
        }

        loader.flowControl(true);

        if (loader.decodeHandler != null) {
            loader.processNext();
        }
    }
}
