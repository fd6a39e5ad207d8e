/*
 * Saves the first count attachment bitmaps to files named from the current time in milliseconds.
 * It then passes each bitmap and its saved path to the reply screen's uploadImage, in list order.
 */
package com.cyrino.saemobile.activities;

import android.graphics.Bitmap;

import com.common.util.ToastUtils;
import com.cyrino.saemobile.utils.DebugLog;

final class UploadImagesRunnable implements Runnable {
	private ActivityMoreReplyWorkorder workorder;
	private final int count;

	UploadImagesRunnable(ActivityMoreReplyWorkorder activity, int count) {
		workorder = activity;
		this.count = count;
	}

	@Override
	public void run() {
		// count must not exceed images.size(), or get throws IndexOutOfBoundsException.
		for (int index = 0; index < count; index++) {
			DebugLog.info("ActivityMoreReplyWorkorder", "0");
			String path = ToastUtils.saveBitmap((Bitmap) workorder.images.get(index),
					System.currentTimeMillis() + "-SAEMOBILE.jpg");
			workorder.uploadImage((Bitmap) workorder.images.get(index), path);
		}
	}

}
