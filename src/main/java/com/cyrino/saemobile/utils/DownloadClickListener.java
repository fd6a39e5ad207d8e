/*
 * Positive-button listener for the update dialog: a tap starts UpdateService with the download URL
 * taken from the version check.
 */
package com.cyrino.saemobile.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.cyrino.saemobile.service.UpdateService;

final class DownloadClickListener implements
		android.content.DialogInterface.OnClickListener {
	private final Context context;
	private final String downloadUrl;

	DownloadClickListener(UpdateCheckResponseHandler responseHandler,
			Context context, String downloadUrl) {
		this.context = context;
		this.downloadUrl = downloadUrl;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent updateIntent = new Intent(context, UpdateService.class);
		updateIntent.putExtra("down_url", downloadUrl);
		// The service is started with the Context the dialog was built with.
		context.startService(updateIntent);
	}
}
