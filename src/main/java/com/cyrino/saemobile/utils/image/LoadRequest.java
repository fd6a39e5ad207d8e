/*
 * Holds one image request: the target view, the url to load, and whether to compress the image
 * before showing it.
 */
package com.cyrino.saemobile.utils.image;

import android.widget.ImageView;

final class LoadRequest {
    ImageView imageView;
    /**
     * Set from displayUrl; ImageResultHandler compares this value with the view's tag.
     */
    String url;
    int width = 0;
    int height = 0;
    boolean shouldCompress = false;

    LoadRequest(final ImageLoader loader, final ImageView imageView, final String displayUrl,
            final String thumbnailUrl, final int position, final boolean compress) {
        this.imageView = imageView;
        url = displayUrl;
        shouldCompress = compress;
    }
}
