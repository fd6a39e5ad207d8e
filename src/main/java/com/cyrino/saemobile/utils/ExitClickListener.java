/*
 * Negative-button listener for the update dialog: it always dismisses the dialog, and for the
 * forced-update label only it also sends the ExitListenerReceiver broadcast.
 */
package com.cyrino.saemobile.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class ExitClickListener implements
		android.content.DialogInterface.OnClickListener {
	private final String  buttonText;
	private final Context context;

	ExitClickListener(UpdateCheckResponseHandler responseHandler, 
			String buttonText, Context context) {
		this.buttonText = buttonText;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The check depends on the exact label text set by UpdateCheckResponseHandler; the
		// optional-update label only dismisses.
		if (buttonText.equals("退出程序")) {
			Intent intent = new Intent("ExitListenerReceiver");
			context.sendBroadcast(intent);
			
		}

	}
}
