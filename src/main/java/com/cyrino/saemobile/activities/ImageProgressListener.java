/*
 * Logs image download progress and, when enabled and an arc exists, moves the arc to the download
 * percentage.
 */
package com.cyrino.saemobile.activities;

import android.view.View;

import com.cyrino.saemobile.utils.DebugLog;
import com.cyrino.saemobile.widget.SeekArc;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

final class ImageProgressListener implements ImageLoadingProgressListener {
    private final boolean showProgress;
    private final SeekArc progressArc;

    ImageProgressListener(ImagePagerActivity activity, boolean showProgress, SeekArc progressArc) {
        this.showProgress = showProgress;
        this.progressArc = progressArc;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        DebugLog.info(ImagePagerActivity.TAG, "onProgressUpdate_bytes: " + current + ", total: "
                + total + ", percent: " + (int) (current * 100f / total));
        if (showProgress) {
            if (progressArc != null) {
                // Uses float division and then truncation, so 512 of 2048 bytes gives 25. A total
                // of 0 gives Integer.MAX_VALUE, or 0 when current is also 0.
                int percent = (int) (current * 100f / total);
                // Values of 2 or less are skipped, leaving the arc at what it already shows, such
                // as the 2 that ImagePagerAdapter sets.
                if (percent > 2)
                    progressArc.setProgress(percent);
            }
        }
    }
}
