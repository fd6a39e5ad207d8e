/*
 * Starts WBAuthActivity from the demo menu on each click, using the menu activity as the intent's
 * context.
 */
package com.cyrino.saemobile.weiboauth;

import android.content.Intent;
import android.view.View;

/**
 * Opens the OAuth 2.0 sample (WBAuthActivity).
 */
final class AuthorizeClickListener implements View.OnClickListener {
	private WBDemoMainActivity activity;

	AuthorizeClickListener(WBDemoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, WBAuthActivity.class));
	}
}
