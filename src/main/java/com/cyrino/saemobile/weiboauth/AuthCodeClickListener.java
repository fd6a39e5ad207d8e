/*
 * Starts WBAuthCodeActivity from the demo menu on each click, using the menu activity as the
 * intent's context.
 */
package com.cyrino.saemobile.weiboauth;

import android.content.Intent;
import android.view.View;

/**
 * Opens the auth-code sample (WBAuthCodeActivity).
 */
final class AuthCodeClickListener implements View.OnClickListener {
	private WBDemoMainActivity activity;

	AuthCodeClickListener(WBDemoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, WBAuthCodeActivity.class));
	}
}
