/*
 * Asks WBAuthActivity's WeiboAuth directly for a token, with no SsoHandler, so the Weibo client is
 * not tried; TokenAuthListener gets the answer.
 */
package com.cyrino.saemobile.weiboauth;

import android.view.View;

import com.sina.weibo.sdk.auth.WeiboAuth;

/**
 * Authorisation through the web page only, for a token.
 */
final class AuthorizeWebClickListener implements View.OnClickListener {
	private WBAuthActivity activity;

	AuthorizeWebClickListener(WBAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.weiboAuth.authorize(new TokenAuthListener(activity), WeiboAuth.OBTAIN_AUTH_TOKEN);
	}
}
