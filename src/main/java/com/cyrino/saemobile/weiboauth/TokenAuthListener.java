/*
 * Turns the bundle from a Weibo authorisation into the activity's access token. A valid session is
 * shown, saved through ToastUtils and confirmed with a short toast. Any other result gets a long
 * failure toast.
 */
package com.cyrino.saemobile.weiboauth;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.util.ToastUtils;
import com.cyrino.saemobile.R;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * The end of WBAuthActivity's authorisations: a valid token is kept, saved and shown.
 */
final class TokenAuthListener extends CanceledOrFailedAuthListener {
	private WBAuthActivity activity;

	TokenAuthListener(WBAuthActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void onComplete(Bundle values) {
		activity.accessToken = Oauth2AccessToken.parseAccessToken(values);
		if (activity.accessToken.isSessionValid()) {
			activity.showAuthInfo(false);
			ToastUtils.saveToken(activity, activity.accessToken);
			Toast.makeText(activity, R.string.weibosdk_demo_toast_auth_success, Toast.LENGTH_SHORT).show();
		} else {
			// An invalid session may still carry a "code" value; only a non-empty one is appended
			// to the failure text.
			String code = values.getString("code");
			String message = activity.getString(R.string.weibosdk_demo_toast_auth_failed);
			if (!TextUtils.isEmpty(code)) {
				message = message + "\nObtained the code: " + code;
			}
			Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
		}
	}
}
