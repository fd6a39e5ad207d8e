/*
 * Dispatches version-check messages from UpdateCheckResponseHandler: what 0 goes to the no-update
 * callback and what 1 to the update callback, each receiving arg1.
 */
package com.cyrino.saemobile.utils;

import android.os.Handler;
import android.os.Message;

final class VersionCheckHandler extends Handler {
	private final NoUpdateCallback noUpdateListener;
	private final UpdateAvailableCallback updateListener;

	VersionCheckHandler(UpdateAvailableCallback updateListener,
			NoUpdateCallback noUpdateListener) {
		this.updateListener = updateListener;
		this.noUpdateListener = noUpdateListener;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// No Update
			noUpdateListener.onNoUpdate(msg.arg1);
			break;
		case 1:
			// NEED Update
			updateListener.onUpdateAvailable(msg.arg1);
			break;
        // Any other what value reaches neither listener.
        default:
            break;
		}
	}

}
