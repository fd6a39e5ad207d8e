package com.cyrino.saemobile.weiboauth;

import com.common.util.ToastUtils;
import com.cyrino.saemobile.R;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONObject;

/**
 * The answer of a logout button's sign-out: on {"result":true} the saved token is cleared.
 */
final class LogoutListener implements RequestListener {
	private WBLoginLogoutActivity activity;

	LogoutListener(WBLoginLogoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String response) {
		try {
			if (new JSONObject(response).getBoolean("result")) {
				ToastUtils.clearAccessToken(activity);
				activity.statusView.setText(R.string.weibosdk_demo_logout_success);
				return;
			}
		} catch (Exception e) {
			// An unreadable answer counts as a failed logout.
		}
		activity.statusView.setText(R.string.weibosdk_demo_logout_failed);
	}

	@Override
	public void onWeiboException(WeiboException e) {
		activity.statusView.setText(activity.getString(R.string.weibosdk_demo_logout_failed_1)
				+ e.getMessage());
	}
}
