package com.cyrino.saemobile.activities;

import com.cyrino.saemobile.utils.UpdateAvailableCallback;
import com.cyrino.saemobile.utils.http.HttpBasic;

final class TabsUpdateAvailableCallback implements UpdateAvailableCallback {
	private ActivityMainTabs tabs;

	TabsUpdateAvailableCallback(ActivityMainTabs tabs) {
		this.tabs = tabs;
	}

	@Override
	public final void onUpdateAvailable(int hasUpdate) {
		// Only has_update 1 reacts: updateAvailable becomes 1 on the HttpBasic application and the
		// more tab shows its notice.
		if (hasUpdate == 1) {
			((HttpBasic) tabs.getApplicationContext()).updateAvailable = 1;
			tabs.moreTab.showNotice();
		}
	}

}
