/*
 * Accepts the update-available notice for the launch screen and takes no action, whatever value
 * arrives.
 */
package com.cyrino.saemobile.activities;

import com.cyrino.saemobile.utils.UpdateAvailableCallback;

final class LaunchUpdateAvailableCallback implements UpdateAvailableCallback {

	LaunchUpdateAvailableCallback(ActivityLaunch launch) {
	}

	@Override
	public void onUpdateAvailable(int hasUpdate) {
	}

}
