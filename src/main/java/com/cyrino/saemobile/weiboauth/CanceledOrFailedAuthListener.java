/*
 * Gives its subclasses shared cancel and error toasts, both long, so each subclass only has to
 * supply onComplete.
 */
package com.cyrino.saemobile.weiboauth;

import android.content.Context;
import android.widget.Toast;

import com.cyrino.saemobile.R;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * What WBAuthActivity's and WBAuthCodeActivity's authorisations show when cancelled or failed.
 */
abstract class CanceledOrFailedAuthListener implements WeiboAuthListener {
	/**
	 * Any Context works for the toasts; the subclasses pass their activity.
	 */
	private final Context context;

	CanceledOrFailedAuthListener(Context context) {
		this.context = context;
	}

	@Override
	public void onCancel() {
		// Only a toast is shown for a cancel; no state of the activity changes.
		Toast.makeText(context, R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onWeiboException(WeiboException e) {
		Toast.makeText(context, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
	}
}
