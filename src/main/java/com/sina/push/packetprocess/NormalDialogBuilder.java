/*
 * Builds a text-only alert dialog from the fields computed in ADialogBuilder. Mode 2 gives a
 * non-cancelable dialog with an action button, which starts the intent from
 * APacketProcess.createIntent, and a close button. Mode 1 gives a single button that only closes
 * the dialog.
 */
package com.sina.push.packetprocess;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.sina.push.response.PushDataPacket;
import com.sina.push.utils.LogUtil;

public class NormalDialogBuilder extends ADialogBuilder {

	/**
	 * Static, so every constructor call replaces it and all instances build with the builder
	 * created most recently.
	 */
	private static AlertDialog.Builder dialogBuilder;

	public NormalDialogBuilder(Context context, PushDataPacket packet) {

		super(context, packet);
		dialogBuilder = new AlertDialog.Builder(context);
	}

	@Override
	public final AlertDialog createDialog() {
		try {
			if (2 == buttonMode) {
				dialogBuilder.setTitle(title).setMessage(message).setCancelable(false)
						.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent;
								// A null intent launches nothing, and a missing target activity is
								// only logged, so tapping the button never throws out of the
								// listener.
								if ((intent = APacketProcess.createIntent(packet)) != null) {
									try {
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										context.startActivity(intent);
									} catch (android.content.ActivityNotFoundException e) {
										LogUtil.logError(e.getMessage());
									}
								}

							}
						}).setNegativeButton("关闭", new DialogInterface.OnClickListener() {
							// An empty listener is enough, because the dialog closes itself when
							// the button is pressed.
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				if (iconResId != 0) {
					dialogBuilder.setIcon(context.getResources().getDrawable(iconResId));
				}

			} else {
				dialogBuilder.setTitle(title).setMessage(message).setNegativeButton(buttonText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				if (iconResId != 0) {
					dialogBuilder.setIcon(context.getResources().getDrawable(iconResId));
				}

			}

			// Any exception while building is printed, and null is returned, so DialogProcess then
			// shows nothing.
			return dialogBuilder.create();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

}
