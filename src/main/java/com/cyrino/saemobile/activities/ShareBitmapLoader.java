/*
 * Captures the ActivityAppDataAnalyse instance's screen, stores it on the share activity and shows
 * it in the preview, so it must run on the UI thread.
 */
package com.cyrino.saemobile.activities;

final class ShareBitmapLoader implements Runnable {
	private ActivityWeiboShare shareActivity;
	
	ShareBitmapLoader(ActivityWeiboShare shareActivity) {
		this.shareActivity = shareActivity;
	}
	
	@Override
	public void run() {
		this.shareActivity.screenshot = this.shareActivity.captureScreen(ActivityAppDataAnalyse.instance);
		this.shareActivity.previewImage.setImageBitmap(this.shareActivity.screenshot);
	}
}
