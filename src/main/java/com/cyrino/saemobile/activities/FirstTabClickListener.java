/*
 * Handles a click on the first tab: every tab in the shared static tabList is unselected first, so
 * only homeTab ends up selected, then fragment 1 is shown.
 */
package com.cyrino.saemobile.activities;

import android.view.View;

import com.cyrino.saemobile.widget.ToggleImageTab;

final class FirstTabClickListener implements View.OnClickListener {
	private ActivityMainTabs tabs;

	FirstTabClickListener(ActivityMainTabs tabs) {
		this.tabs = tabs;
	}

	@Override
	public final void onClick(View v) {
		for (ToggleImageTab tab : ActivityMainTabs.tabList) {
			tab.unselect();
		}
		tabs.homeTab.select();
		tabs.switchFragment(1);
	}

}
