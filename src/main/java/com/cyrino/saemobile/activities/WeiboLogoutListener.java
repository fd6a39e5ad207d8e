/*
 * Weibo SDK request listener for the logout call: on completion it clears the stored access token
 * through ToastUtils, starts ActivityLaunch and finishes the auth activity; exceptions are
 * ignored, leaving the user on the current screen.
 */
package com.cyrino.saemobile.activities;

import android.content.Intent;

import com.common.util.ToastUtils;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

final class WeiboLogoutListener implements RequestListener {
	private ActivityLaunchSAEAuth auth;

	WeiboLogoutListener(ActivityLaunchSAEAuth auth) {
		this.auth = auth;
	}

	@Override
	public void onWeiboException(WeiboException e) {

	}

	@Override
	public void onComplete(String response) {
		ToastUtils.clearAccessToken(auth);
		Intent intent = new Intent();
		intent.setClass(auth, ActivityLaunch.class);
		auth.startActivity(intent);
		auth.finish();
	}
}
