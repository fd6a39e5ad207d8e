package com.cyrino.saemobile.weiboauth;

import android.view.View;

import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * Single sign-on: through the Weibo client when it is installed, else through the web page. The
 * handler is kept on the activity so that onActivityResult can hand it the client's answer.
 */
final class AuthorizeDefaultClickListener implements View.OnClickListener {
	private WBAuthActivity activity;

	AuthorizeDefaultClickListener(WBAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.ssoHandler = new SsoHandler(activity, activity.weiboAuth);
		activity.ssoHandler.authorize(new TokenAuthListener(activity));
	}
}
