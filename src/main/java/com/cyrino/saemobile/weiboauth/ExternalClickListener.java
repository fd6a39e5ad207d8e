package com.cyrino.saemobile.weiboauth;

import android.view.View;
import android.widget.Button;

/**
 * Remembers which login or logout button was clicked, so that onActivityResult hands the sign-on
 * answer to it.
 */
final class ExternalClickListener implements View.OnClickListener {
	private WBLoginLogoutActivity activity;

	ExternalClickListener(WBLoginLogoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (v instanceof Button) {
			activity.actionButton = (Button) v;
		}
	}
}
