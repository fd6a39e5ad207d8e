/*
 * Receives an uploaded image's URL, appends it to the workorder's url list and schedules
 * refreshView on the UI thread through UploadUiRefresher.
 */
package com.cyrino.saemobile.activities;

import android.graphics.Bitmap;

import com.cyrino.saemobile.utils.DebugLog;
import com.cyrino.saemobile.utils.ResultCallback;

final class WorkorderUploadCallback implements ResultCallback {
    final ActivitiyMoreCreateWorkorder workorder;
    private final String path;
    private final Bitmap bitmap;

    WorkorderUploadCallback(ActivitiyMoreCreateWorkorder workorder, String path, Bitmap bitmap) {
        this.workorder = workorder;
        this.path = path;
        this.bitmap = bitmap;
    }

    @Override
    public void onResult(Object resultObj) {
        DebugLog.info("TEST", "getUrl - path - " + this.path);
        DebugLog.info("ACTIVITIYCREATEWORKORDER", "getUrl - bitmap - " + this.bitmap);
        // The result is cast to String, so a null result adds null to the list and a non-string
        // result throws here.
        String url = (String) resultObj;
        DebugLog.info("ACTIVITIYCREATEWORKORDER", "getUrl - url - " + url);
        this.workorder.urls.add(url);
        this.workorder.runOnUiThread(new UploadUiRefresher(this));
    }
}
