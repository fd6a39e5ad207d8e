/*
 * Shows the progress arc while an image loads and hides it when loading ends either way. Success
 * switches the image view to matrix scaling and failure switches it to centered scaling.
 */
package com.cyrino.saemobile.activities;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.cyrino.saemobile.utils.DebugLog;
import com.cyrino.saemobile.widget.SeekArc;
import com.cyrino.saemobile.widget.TouchImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class PagerImageLoadingListener extends SimpleImageLoadingListener {
    private final SeekArc progressArc;

    PagerImageLoadingListener(ImagePagerActivity activity, SeekArc progressArc) {
        this.progressArc = progressArc;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        progressArc.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        progressArc.setVisibility(View.GONE);
        DebugLog.info(ImagePagerActivity.TAG, "loadedImage:" + loadedImage);
        // The cast throws if the loader's target view is not a TouchImageView.
        TouchImageView imageView = (TouchImageView) view;
        // With matrix scaling, the view's image matrix, not a fixed scale type, places the bitmap.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // the failure type is read but not used
        failReason.getType().ordinal();
        TouchImageView imageView = (TouchImageView) view;
        // CENTER draws whatever drawable the view holds at its natural size in the middle.
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        progressArc.setVisibility(View.GONE);
    }
}
