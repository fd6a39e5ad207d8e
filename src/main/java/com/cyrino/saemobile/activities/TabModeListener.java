package com.cyrino.saemobile.activities;

import com.cyrino.saemobile.utils.UpdateAvailableCallback;
import com.cyrino.saemobile.utils.http.HttpBasic;

final class TabModeListener implements UpdateAvailableCallback {
	private ActivityMainTabs tabs;

	TabModeListener(ActivityMainTabs tabs) {
		this.tabs = tabs;
	}

	@Override
	public final void onUpdateAvailable(int tabIndex) {
		// Only index 1 reacts: updateAvailable becomes 1 on the HttpBasic application and the more
		// tab shows its notice.
		if (tabIndex == 1) {
			((HttpBasic) tabs.getApplicationContext()).updateAvailable = 1;
			tabs.moreTab.showNotice();
		}
	}

}
