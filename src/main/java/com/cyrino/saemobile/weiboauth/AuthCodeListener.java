/*
 * Completes the code step of WBAuthCodeActivity; the cancel and error toasts come from the base
 * class.
 */
package com.cyrino.saemobile.weiboauth;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyrino.saemobile.R;

/**
 * Keeps the received code, shows it and enables the token request.
 */
final class AuthCodeListener extends CanceledOrFailedAuthListener {
	private WBAuthCodeActivity activity;

	AuthCodeListener(WBAuthCodeActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void onComplete(Bundle values) {
		// A null bundle and a missing "code" both give null, and isEmpty then treats null and ""
		// alike as failure.
		String code = values == null ? null : values.getString("code");
		if (TextUtils.isEmpty(code)) {
			Toast.makeText(activity, R.string.weibosdk_demo_toast_auth_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		activity.authCode = code;
		activity.resultView.setText("Code: " + code);
		// Clearing the token keeps an older token from standing next to the new code.
		activity.accessToken = null;
		activity.submitButton.setEnabled(true);
	}
}
