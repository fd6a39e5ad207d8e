/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves: only the members the
 * app calls. Web authorisation: where the SDK shows Weibo's sign-in page, the stand-in's user
 * (WeiboService, named by the weibo.uid and weibo.name settings) agrees at once, and the listener
 * gets the redirect's values on the main thread.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.WeiboService;

public class WeiboAuth {
	/** Asks for an authorisation code, to be exchanged for a token by the app. */
	public static final int OBTAIN_AUTH_CODE = 0;
	/** Asks for the token itself. */
	public static final int OBTAIN_AUTH_TOKEN = 1;

	private final Context context;
	private final AuthInfo authInfo;

	/** The app's key, redirect URL and requested scope. */
	public static class AuthInfo {
		private final String appKey;
		private final String redirectUrl;
		private final String scope;

		public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
			this.appKey = appKey;
			this.redirectUrl = redirectUrl;
			this.scope = scope;
		}

		public String getAppKey() {
			return appKey;
		}

		public String getRedirectUrl() {
			return redirectUrl;
		}

		public String getScope() {
			return scope;
		}
	}

	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
		this(context, new AuthInfo(context, appKey, redirectUrl, scope));
	}

	public WeiboAuth(Context context, AuthInfo authInfo) {
		this.context = context;
		this.authInfo = authInfo;
	}

	public AuthInfo getAuthInfo() {
		return authInfo;
	}

	/** Authorises for a token or a code (type); the listener gets the answer. */
	public void authorize(final WeiboAuthListener listener, final int type) {
		final Bundle values = WeiboService.authorize(authInfo.getAppKey(), type == OBTAIN_AUTH_CODE);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (values.containsKey("error")) {
					listener.onWeiboException(new WeiboException(values.getString("error")));
				} else {
					listener.onComplete(values);
				}
			}
		});
	}
}
