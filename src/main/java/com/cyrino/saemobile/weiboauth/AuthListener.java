/*
 * Receives the SDK's authorisation answer for WBLoginLogoutActivity. A valid token is saved
 * through ToastUtils and written with its expiry into statusView. An invalid token, a cancel or an
 * exception only shows a short toast. The saved token is what ActionClickListener later reads.
 */
package com.cyrino.saemobile.weiboauth;

import android.os.Bundle;
import android.widget.Toast;

import com.common.util.ToastUtils;
import com.cyrino.saemobile.R;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The end of a login button's sign-in: a valid token is saved and shown in the status line.
 */
final class AuthListener implements WeiboAuthListener {
	private WBLoginLogoutActivity activity;

	AuthListener(WBLoginLogoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Bundle values) {
		Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
		if (token.isSessionValid()) {
			ToastUtils.saveToken(activity, token);
			String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(token.getExpiresTime()));
			activity.statusView.setText(String.format(
					activity.getString(R.string.weibosdk_demo_token_to_string_format_1), token.getToken(), date));
		} else {
			Toast.makeText(activity, R.string.weibosdk_demo_toast_auth_failed, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCancel() {
		// Cancelling leaves any previously saved token untouched.
		Toast.makeText(activity, R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onWeiboException(WeiboException e) {
		// The exception's own message is shown with no prefix, unlike in
		// CanceledOrFailedAuthListener.
		Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
	}
}
