/*
 * Weibo SDK download listener whose cancel callback shows a short toast using a string resource
 * from the SDK rather than from the app.
 */
package com.cyrino.saemobile.activities;

import android.widget.Toast;

import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;

final class ShareDownloadListener implements IWeiboDownloadListener {
	private ActivityWeiboShare shareActivity;
	
	ShareDownloadListener(ActivityWeiboShare shareActivity) {
		this.shareActivity = shareActivity;
	}
	
	@Override
	public void onCancel() {
		Toast.makeText(this.shareActivity,
				com.sina.weibo.sdk.R.string.weibosdk_toast_shared_images_download_finished,
				Toast.LENGTH_SHORT)
				.show();
	}
}
