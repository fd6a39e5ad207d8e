/*
 * Turns the MPS part of a push packet into the settings its subclasses need to build a dialog:
 * button mode and label, title, message and an icon resource id. Everything is computed once in
 * the constructor, and subclasses read these protected fields in createDialog.
 */
package com.sina.push.packetprocess;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.sina.push.response.MPS;
import com.sina.push.response.PushDataPacket;

public abstract class ADialogBuilder {
	protected Context context;
	protected String title = "";
	protected String message = "";
	protected int buttonMode; // 1: only an "OK" button, 2: an action button plus a close button
	protected String buttonText;
	protected int iconResId = 0;

	protected PushDataPacket packet;

	public ADialogBuilder(Context context, PushDataPacket packet) {
		this.context = context;
		this.packet = packet;
		MPS mps = packet.getMps();
		String acBtn = mps.getActButton();

		// A null action button gives mode 2 with a default label, an empty string gives mode 1
		// with "OK", and any other text becomes the label of the action button.
		if (acBtn == null) {

			this.buttonMode = 2;
			buttonText = "查看";
		} else if (acBtn.equals("")) {
			this.buttonMode = 1;
			buttonText = "OK";
		} else {
			this.buttonMode = 2;
			buttonText = acBtn;
		}

		int type = mps.getType();

		// Only the first element of the text list fills %1$s, so any later elements are ignored.
		this.title = String.format("%1$s", mps.getTextList().toArray());
		// Type 0 shows the data field as the message, and any other type shows the description.
		if (type == 0) {
			this.message = mps.getData();
		} else {
			this.message = mps.getDesc();
		}

		String icon = mps.getIcon();

		if (!TextUtils.isEmpty(icon)) {
			// Strips the extension, so "logo.png" is looked up as drawable "logo"; a lookup that
			// finds nothing returns 0, which then falls back to the application icon.
			if (icon.contains(".")) {
				icon = icon.substring(0, icon.indexOf("."));
			}

			iconResId = this.context.getResources().getIdentifier(context.getPackageName() + ":drawable/" + icon, null,
					null);
		}
		if (iconResId == 0) {
			iconResId = this.context.getApplicationInfo().icon;

		}

	}

	public abstract AlertDialog createDialog();
}
