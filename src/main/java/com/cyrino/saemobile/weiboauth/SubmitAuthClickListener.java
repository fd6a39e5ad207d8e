package com.cyrino.saemobile.weiboauth;

import android.view.View;

/**
 * Step two: exchanges the received code for a token.
 */
final class SubmitAuthClickListener implements View.OnClickListener {
	/** The app's secret, paired with the app key "YOUR_WEIBO_APP_KEY" in these samples. */
	private static final String APP_SECRET = "YOUR_WEIBO_APP_SECRET";

	private WBAuthCodeActivity activity;

	SubmitAuthClickListener(WBAuthCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.requestAccessToken(activity.authCode, APP_SECRET);
	}
}
