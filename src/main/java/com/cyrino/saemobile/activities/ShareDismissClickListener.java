/*
 * Dialog button handler that only dismisses the dialog; the activity argument is not stored.
 */
package com.cyrino.saemobile.activities;

import android.content.DialogInterface;

final class ShareDismissClickListener implements DialogInterface.OnClickListener {
	ShareDismissClickListener(ActivityWeiboShare shareActivity) {
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
