package com.cyrino.saemobile.activities;

import com.cyrino.saemobile.utils.NoUpdateCallback;

final class TabRefreshListener implements NoUpdateCallback {
	private ActivityMainTabs tabs;

	TabRefreshListener(ActivityMainTabs tabs) {
		this.tabs = tabs;
	}

	@Override
	public final void onNoUpdate(int tabIndex) {
		// Only index 0 hides the more tab's notice; any other index leaves it as is.
		if (tabIndex == 0)
			tabs.moreTab.hideNotice();
	}

}
