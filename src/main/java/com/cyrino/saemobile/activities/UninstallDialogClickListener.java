/*
 * Dialog button listener that starts the system uninstall flow for the hard-coded package, using
 * an ACTION_DELETE intent with a "package:" URI launched from the tabs activity.
 */
package com.cyrino.saemobile.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class UninstallDialogClickListener implements DialogInterface.OnClickListener {
	private ActivityMainTabs tabs;

	UninstallDialogClickListener(ActivityMainTabs tabs) {
		this.tabs = tabs;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Uri packageURI = Uri.parse("package:com.cyrino.saemobile");
		Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
		tabs.startActivity(uninstallIntent);
	}

}
