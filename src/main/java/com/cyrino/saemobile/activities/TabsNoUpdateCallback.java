package com.cyrino.saemobile.activities;

import com.cyrino.saemobile.utils.NoUpdateCallback;

final class TabsNoUpdateCallback implements NoUpdateCallback {
	private ActivityMainTabs tabs;

	TabsNoUpdateCallback(ActivityMainTabs tabs) {
		this.tabs = tabs;
	}

	@Override
	public final void onNoUpdate(int hasUpdate) {
		// Only has_update 0 hides the more tab's notice; any other value leaves it as is.
		if (hasUpdate == 0)
			tabs.moreTab.hideNotice();
	}

}
