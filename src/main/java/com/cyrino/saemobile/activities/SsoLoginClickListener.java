/*
 * Starts Weibo single sign-on on each tap, using a fresh SsoHandler kept on the launch screen and
 * sending results to SsoLoginAuthListener.
 */
package com.cyrino.saemobile.activities;

import android.view.View;

import com.sina.weibo.sdk.auth.sso.SsoHandler;

final class SsoLoginClickListener implements View.OnClickListener {
	private ActivityLaunch launch;

	SsoLoginClickListener(ActivityLaunch activity) {
		launch = activity;
	}
	@Override
	public final void onClick(View v) {
		launch.ssoHandler = new SsoHandler(launch, launch.weiboAuth);
		launch.ssoHandler.authorize(new SsoLoginAuthListener(launch));
	}

}
