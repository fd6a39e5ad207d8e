/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves: only the members the
 * app calls. A LoginButton that signs in with Weibo when signed out, and signs out (LogoutAPI)
 * when signed in; its text tells which it will do. The app's listeners hear each outcome.
 */
package com.sina.weibo.sdk.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.sina.weibo.sdk.R;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.LogoutAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginoutButton extends LoginButton {
	private RequestListener logoutListener;
	private Oauth2AccessToken accessToken;

	public LoginoutButton(Context context) {
		this(context, null);
	}

	public LoginoutButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText(R.string.com_sina_weibo_sdk_login);
	}

	public void setLogoutListener(RequestListener logoutListener) {
		this.logoutListener = logoutListener;
	}

	@Override
	void clicked() {
		if (accessToken != null && accessToken.isSessionValid()) {
			new LogoutAPI(accessToken).logout(new LogoutResult());
		} else {
			signIn(new AuthResult());
		}
	}

	private final class AuthResult implements WeiboAuthListener {
		@Override
		public void onComplete(Bundle values) {
			Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
			if (token.isSessionValid()) {
				accessToken = token;
				setText(R.string.com_sina_weibo_sdk_logout);
			}
			if (authListener != null) {
				authListener.onComplete(values);
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			if (authListener != null) {
				authListener.onWeiboException(e);
			}
		}

		@Override
		public void onCancel() {
			if (authListener != null) {
				authListener.onCancel();
			}
		}
	}

	private final class LogoutResult implements RequestListener {
		@Override
		public void onComplete(String response) {
			try {
				if (new JSONObject(response).optBoolean("result")) {
					accessToken = null;
					setText(R.string.com_sina_weibo_sdk_login);
				}
			} catch (JSONException e) {
				// Not an answer of the logout path: the button stays signed in.
			}
			if (logoutListener != null) {
				logoutListener.onComplete(response);
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			if (logoutListener != null) {
				logoutListener.onWeiboException(e);
			}
		}
	}
}
