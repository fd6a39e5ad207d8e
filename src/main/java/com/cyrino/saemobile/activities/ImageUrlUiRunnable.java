/*
 * Calls onImageUploaded on the reply screen once ImageUrlCallback posts it to the UI thread.
 */
package com.cyrino.saemobile.activities;

final class ImageUrlUiRunnable implements Runnable {
	private ImageUrlCallback callback;

	ImageUrlUiRunnable(ImageUrlCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.workorder.onImageUploaded();
	}

}
