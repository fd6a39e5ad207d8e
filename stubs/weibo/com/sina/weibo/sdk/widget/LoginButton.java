/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves: only the members the
 * app calls. A button that signs in with Weibo (single sign-on, SsoHandler) when clicked, after
 * telling the app's own click listener.
 */
package com.sina.weibo.sdk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.sina.weibo.sdk.R;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

public class LoginButton extends Button implements View.OnClickListener {
	private WeiboAuth.AuthInfo authInfo;
	WeiboAuthListener authListener;
	private View.OnClickListener externalListener;
	private SsoHandler ssoHandler;

	public LoginButton(Context context) {
		this(context, null);
	}

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText(R.string.com_sina_weibo_sdk_login_with_weibo_account);
		setOnClickListener(this);
	}

	public void setWeiboAuthInfo(WeiboAuth.AuthInfo authInfo, WeiboAuthListener authListener) {
		this.authInfo = authInfo;
		this.authListener = authListener;
	}

	/** 1: "sign in with a Weibo account" (the default), 2: the same, dark, 3: short "sign in". */
	public void setStyle(int style) {
		setText(style == 3 ? R.string.com_sina_weibo_sdk_login
				: R.string.com_sina_weibo_sdk_login_with_weibo_account);
		setBackgroundColor(style == 1 ? 0xFFFF8200 : 0xFF333333);
		setTextColor(0xFFFFFFFF);
	}

	public void setExternalOnClickListener(View.OnClickListener listener) {
		this.externalListener = listener;
	}

	/** The activity's onActivityResult, handed on to the sign-on. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		if (externalListener != null) {
			externalListener.onClick(v);
		}
		clicked();
	}

	/** What a click does after telling the app's click listener: sign in. */
	void clicked() {
		signIn(authListener);
	}

	/** Signs in with Weibo (single sign-on); listener hears the outcome. */
	final void signIn(WeiboAuthListener listener) {
		if (authInfo != null && getContext() instanceof Activity) {
			ssoHandler = new SsoHandler((Activity) getContext(),
					new WeiboAuth(getContext(), authInfo));
			ssoHandler.authorize(listener);
		}
	}
}
