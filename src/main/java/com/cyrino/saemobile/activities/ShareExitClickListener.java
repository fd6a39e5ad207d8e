/*
 * Dialog button handler that first hides the error view on the shared ActivityAppDataAnalyse
 * instance, then finishes the share activity.
 */
package com.cyrino.saemobile.activities;

import android.content.DialogInterface;

final class ShareExitClickListener implements DialogInterface.OnClickListener {
	private ActivityWeiboShare shareActivity;
	
	ShareExitClickListener(ActivityWeiboShare shareActivity) {
		this.shareActivity = shareActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		ActivityAppDataAnalyse.instance.hideErrorView();
		this.shareActivity.finish();
	}
}
