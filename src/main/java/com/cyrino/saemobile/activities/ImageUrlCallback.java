/*
 * Receives the URL of one uploaded attachment, appends it to the reply screen's URL list, then
 * hands the follow-up to the UI thread. The path and bitmap it holds are only written to the debug
 * log.
 */
package com.cyrino.saemobile.activities;

import android.graphics.Bitmap;

import com.cyrino.saemobile.utils.DebugLog;
import com.cyrino.saemobile.utils.ResultCallback;

final class ImageUrlCallback implements ResultCallback {
	final ActivityMoreReplyWorkorder workorder;
	private final String path;
	private final Bitmap bitmap;

	ImageUrlCallback(ActivityMoreReplyWorkorder activity, String path, Bitmap bitmap) {
		workorder = activity;
		this.path = path;
		this.bitmap = bitmap;
	}

	@Override
	public void onResult(Object data) {
		DebugLog.info("TEST", "getUrl - path - " + path);
		DebugLog.info("ActivityMoreReplyWorkorder", "getUrl - bitmap - " + bitmap);
		// data must be a String, or this cast throws ClassCastException before the URL is
		// recorded.
		String fileUrl = (String) data;
		DebugLog.info("ActivityMoreReplyWorkorder", "getUrl - url - " + fileUrl);
		workorder.imageUrls.add(fileUrl);
		// runOnUiThread makes onImageUploaded run on the main thread, whichever thread delivered
		// this result.
		workorder.runOnUiThread(new ImageUrlUiRunnable(this));
	}
}
