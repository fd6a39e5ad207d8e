/*
 * Starts WBLoginLogoutActivity from the demo menu on each click, using the menu activity as the
 * intent's context.
 */
package com.cyrino.saemobile.weiboauth;

import android.content.Intent;
import android.view.View;

/**
 * Opens the login and logout buttons sample (WBLoginLogoutActivity).
 */
final class LoginLogoutClickListener implements View.OnClickListener {
	private WBDemoMainActivity activity;

	LoginLogoutClickListener(WBDemoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, WBLoginLogoutActivity.class));
	}
}
