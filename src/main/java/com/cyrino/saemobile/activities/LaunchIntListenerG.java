package com.cyrino.saemobile.activities;

import com.cyrino.saemobile.utils.NoUpdateCallback;

/**
 * The activity argument is not kept. The callback does nothing.
 */
final class LaunchIntListenerG implements NoUpdateCallback {

	LaunchIntListenerG(ActivityLaunch launch) {
	}

	@Override
	public void onNoUpdate(int status) {
	}

}
