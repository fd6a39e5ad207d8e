package com.cyrino.saemobile.activities;

import android.content.Intent;

import com.common.util.ToastUtils;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

/**
 * After a completed logout request, clears the session and returns to ActivityLaunch.
 */
final class WeiboLogoutListener implements RequestListener {
	private ActivityLaunchSAEAuth auth;

	private WeiboLogoutListener(ActivityLaunchSAEAuth auth) {
		this.auth = auth;
	}

	/**
	 * The byte argument is ignored; it only selects this package-visible constructor.
	 */
	WeiboLogoutListener(ActivityLaunchSAEAuth auth, byte ignored) {
		this(auth);
	}

	@Override
	public void onWeiboException(WeiboException arg0) {

	}

	@Override
	public void onComplete(String arg0) {
		ToastUtils.clearSession(auth);
		Intent intent = new Intent();
		intent.setClass(auth, ActivityLaunch.class);
		auth.startActivity(intent);
		auth.finish();
	}
}
