/*
 * Reads the token saved through ToastUtils and writes it, with its formatted expiry, into
 * WBLoginLogoutActivity's statusView, or writes an empty-token message when the saved session is
 * not valid.
 */
package com.cyrino.saemobile.weiboauth;

import android.view.View;

import com.common.util.ToastUtils;
import com.cyrino.saemobile.R;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The test button: shows the saved token, or that there is none.
 */
final class ActionClickListener implements View.OnClickListener {
	private WBLoginLogoutActivity activity;

	ActionClickListener(WBLoginLogoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Oauth2AccessToken token = ToastUtils.readAccessToken(activity);
		// Any token for which isSessionValid is false shows the empty-token message, whatever its
		// text.
		if (token.isSessionValid()) {
			String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(token.getExpiresTime()));
			activity.statusView.setText(String.format(
					activity.getString(R.string.weibosdk_demo_token_to_string_format_1), token.getToken(), date));
		} else {
			activity.statusView.setText(R.string.weibosdk_demo_access_token_is_empty);
		}
	}
}
