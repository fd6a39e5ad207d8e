/*
 * Runs on a plain worker thread once a token is set; it starts ActivityMainTabs from the auth
 * activity, dismisses the auth activity's progress dialog if it is showing, and finishes the auth
 * activity.
 */
package com.cyrino.saemobile.activities;

import android.content.Intent;

final class StartMainRunnable implements Runnable {
	private LoginResponseHandler handler;

	StartMainRunnable(LoginResponseHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		Intent intent = new Intent();
		intent.setClass(handler.loginRunnable.decryptTask.task.auth,
				ActivityMainTabs.class);
		handler.loginRunnable.decryptTask.task.auth.startActivity(intent);
		if (handler.loginRunnable.decryptTask.task.auth.progressDialog != null
				&& handler.loginRunnable.decryptTask.task.auth.progressDialog
						.isShowing()) {
			handler.loginRunnable.decryptTask.task.auth.progressDialog
					.dismiss();
		}
		// finish comes after startActivity, so the auth screen closes only once the main tabs have
		// been launched.
		handler.loginRunnable.decryptTask.task.auth.finish();
	}
}
