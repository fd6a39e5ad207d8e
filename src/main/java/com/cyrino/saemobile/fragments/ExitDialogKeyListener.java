/*
 * Key listener for the code 40003 exit dialog. It consumes the search key by returning true and
 * lets every other key through by returning false.
 */
package com.cyrino.saemobile.fragments;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ExitDialogKeyListener implements DialogInterface.OnKeyListener {
	ExitDialogKeyListener(HomeUserInfoResponseHandler h) {
		super();
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}

		return false;
	}
}
