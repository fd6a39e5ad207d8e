/*
 * Click listener that dismisses the work order detail screen's dialog; that field must already be
 * set, or the call throws NullPointerException.
 */
package com.cyrino.saemobile.activities;

import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
	private ActivityMoreWorkOrderDetail detail;

	DismissDialogListener(ActivityMoreWorkOrderDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onClick(View v) {
		detail.dialog.dismiss();
	}
}
