/*
 * Begins the code step with a fresh AuthCodeListener on each click; the code it keeps is later
 * sent by the submit button.
 */
package com.cyrino.saemobile.weiboauth;

import android.view.View;

import com.sina.weibo.sdk.auth.WeiboAuth;

/**
 * Step one: authorises for a code, which AuthCodeListener receives.
 */
final class StartAuthClickListener implements View.OnClickListener {
	private WBAuthCodeActivity activity;

	StartAuthClickListener(WBAuthCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.weiboAuth.authorize(new AuthCodeListener(activity), WeiboAuth.OBTAIN_AUTH_CODE);
	}
}
