/*
 * Saves the workorder's first count bitmaps to local files and hands each bitmap with its saved
 * path to uploadBitmap.
 */
package com.cyrino.saemobile.activities;

import android.graphics.Bitmap;

import com.common.util.ToastUtils;
import com.cyrino.saemobile.utils.DebugLog;

final class BitmapUploadTask implements Runnable {
	private ActivitiyMoreCreateWorkorder workorder;
	private final int count;
	
	BitmapUploadTask(ActivitiyMoreCreateWorkorder workorder, int count) {
		this.workorder = workorder;
		this.count = count;
	}
	
	@Override
	public void run() {
		// Runs count times in list order, and a count above the bitmap list size makes get throw.
		// Each file is named from the current time in milliseconds plus a fixed suffix.
		for (int i = 0; i < this.count; i++) {
			DebugLog.info("ACTIVITIYCREATEWORKORDER", "0");
			// Save image to local file
			String path =
					ToastUtils.saveBitmap((Bitmap) this.workorder.bitmaps.get(i), System.currentTimeMillis()
							+ "-SAEMOBILE.jpg");
			
			this.workorder.uploadBitmap((Bitmap) this.workorder.bitmaps.get(i), path);
		}
	}
}
