/*
 * Handles the answer to WBAuthCodeActivity's code-for-token request by writing into that
 * activity's fields and views. The raw answer goes to detailView, and a valid parsed token goes to
 * accessToken and resultView. Both the success path and the error path disable submitButton, which
 * AuthCodeListener enables again only after a new code arrives.
 */
package com.cyrino.saemobile.weiboauth;

import android.widget.Toast;

import com.cyrino.saemobile.R;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The answer of the code-for-token exchange: shows the token and its expiry, or the error. A code
 * is good once, so the request button is disabled again.
 */
final class AccessTokenRequestListener implements RequestListener {
	private WBAuthCodeActivity activity;

	AccessTokenRequestListener(WBAuthCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String response) {
		activity.submitButton.setEnabled(false);
		activity.detailView.setText(response);
		// parseAccessToken may give null for an answer it cannot read, so the null test comes
		// before isSessionValid.
		Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(response);
		if (token != null && token.isSessionValid()) {
			activity.accessToken = token;
			// getExpiresTime is in milliseconds, as Date expects, and the pattern formats it in
			// the device's time zone.
			String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(token.getExpiresTime()));
			activity.resultView.setText(String.format(
					activity.getString(R.string.weibosdk_demo_token_to_string_format_1), token.getToken(), date));
			Toast.makeText(activity, R.string.weibosdk_demo_toast_auth_success, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, R.string.weibosdk_demo_toast_auth_failed, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		activity.submitButton.setEnabled(false);
		activity.detailView.setText(e.getMessage());
		Toast.makeText(activity, R.string.weibosdk_demo_toast_auth_failed, Toast.LENGTH_SHORT).show();
	}
}
