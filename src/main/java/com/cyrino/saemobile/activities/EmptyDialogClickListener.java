/*
 * Dialog button listener that does nothing on click and ignores its constructor argument.
 */
package com.cyrino.saemobile.activities;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {

	EmptyDialogClickListener(ActivityMainTabs tabs) {

	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
