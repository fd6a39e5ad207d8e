/*
 * Builds a second WeiboAuth from the app key and redirect URL of WBAuthActivity's own one, with
 * the scope "email", and runs single sign-on with it.
 */
package com.cyrino.saemobile.weiboauth;

import android.view.View;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * Single sign-on with an app-chosen scope: only the email permission is asked for.
 */
final class AuthorizeCustomClickListener implements View.OnClickListener {
	private WBAuthActivity activity;

	AuthorizeCustomClickListener(WBAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		WeiboAuth.AuthInfo info = activity.weiboAuth.getAuthInfo();
		WeiboAuth custom = new WeiboAuth(activity, info.getAppKey(), info.getRedirectUrl(), "email");
		// The new handler replaces any handler that an earlier click stored on the activity.
		activity.ssoHandler = new SsoHandler(activity, custom);
		activity.ssoHandler.authorize(new TokenAuthListener(activity));
	}
}
