package com.cyrino.saemobile.fragments;

import android.content.DialogInterface;
import android.content.Intent;

import com.common.util.ToastUtils;
import com.cyrino.saemobile.model.storage.AccountPrefs;

/**
 * Exit button of the code 40003 dialog. It clears toasts, removes the SAE token (KEY_ACCESS_TOKEN)
 * and broadcasts the "ExitListenerReceiver" action.
 */
final class ExitDialogClickListener implements DialogInterface.OnClickListener {
	private HomeUserInfoResponseHandler userInfoHandler;

	ExitDialogClickListener(HomeUserInfoResponseHandler handler) {
		super();
		this.userInfoHandler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ToastUtils.clear(userInfoHandler.homeFragment.context);
		AccountPrefs.remove(userInfoHandler.homeFragment.context, AccountPrefs.KEY_ACCESS_TOKEN);

		// This action string must match the receiver's registered intent filter.
		Intent intent = new Intent("ExitListenerReceiver");
		userInfoHandler.homeFragment.context.sendBroadcast(intent);

		dialog.dismiss();
	}
}
