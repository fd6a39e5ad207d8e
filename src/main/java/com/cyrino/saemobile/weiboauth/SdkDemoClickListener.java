package com.cyrino.saemobile.weiboauth;

import android.content.Intent;
import android.view.View;

import com.cyrino.saemobile.activities.ActivityLaunch;

/**
 * Opens the app's own Weibo sign-in (ActivityLaunch), where the SDK is used for real.
 */
final class SdkDemoClickListener implements View.OnClickListener {
	private WBDemoMainActivity activity;

	SdkDemoClickListener(WBDemoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, ActivityLaunch.class));
	}
}
