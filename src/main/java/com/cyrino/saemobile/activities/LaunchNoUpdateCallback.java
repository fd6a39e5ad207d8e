/*
 * Accepts the no-update notice for the launch screen and takes no action on it.
 */
package com.cyrino.saemobile.activities;

import com.cyrino.saemobile.utils.NoUpdateCallback;

final class LaunchNoUpdateCallback implements NoUpdateCallback {

	LaunchNoUpdateCallback(ActivityLaunch launch) {
	}

	@Override
	public void onNoUpdate(int hasUpdate) {
	}

}
