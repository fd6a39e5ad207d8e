/*
 * Closes the page's update dialog when tapped, reaching it through the version check handler that
 * built the dialog.
 */
package com.cyrino.saemobile.fragments;

import android.view.View;

final class CancelUpdateClickListener implements View.OnClickListener {

	private VersionCheckHandler handler;

	CancelUpdateClickListener(VersionCheckHandler checkHandler) {
		handler = checkHandler;
	}

	@Override
	public final void onClick(View v) {

		handler.page.updateDialog.dismiss();

	}
}
