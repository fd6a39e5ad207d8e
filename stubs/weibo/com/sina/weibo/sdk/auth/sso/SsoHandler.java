/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves: only the members the
 * app calls. Single sign-on goes through the Weibo client app when one is installed; none is here,
 * so authorize falls back to web authorisation (WeiboAuth), as the SDK does without the client.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
	private final Activity activity;
	private final WeiboAuth weiboAuth;
	private WeiboAuthListener listener;

	public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
		this.activity = activity;
		this.weiboAuth = weiboAuth;
	}

	public void authorize(WeiboAuthListener listener) {
		this.listener = listener;
		weiboAuth.authorize(listener, WeiboAuth.OBTAIN_AUTH_TOKEN);
	}

	/**
	 * The client app's answer, from the activity's onActivityResult: its extras carry the token's
	 * values when the user agreed.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (listener == null || data == null) {
			return;
		}
		if (resultCode == Activity.RESULT_OK && data.getExtras() != null) {
			listener.onComplete(data.getExtras());
		} else if (resultCode == Activity.RESULT_CANCELED) {
			listener.onCancel();
		}
	}
}
