/*
 * Runnable posted to the UI thread by ReviewResultCallback that reloads the work order detail
 * screen.
 */
package com.cyrino.saemobile.activities;

final class ReloadDetailRunnable implements Runnable {
	private ReviewResultCallback callback;

	ReloadDetailRunnable(ReviewResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		callback.detail.reloadDetail();
	}
}
