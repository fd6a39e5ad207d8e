/*
 * Handles a click on the second tab: every tab in the shared static tabList is unselected first,
 * so only analyseTab ends up selected, then fragment 2 is shown.
 */
package com.cyrino.saemobile.activities;

import android.view.View;

import com.cyrino.saemobile.widget.ToggleImageTab;

final class SecondTabClickListener implements View.OnClickListener {
	private ActivityMainTabs tabs;

	SecondTabClickListener(ActivityMainTabs tabs) {
		this.tabs = tabs;
	}

	@Override
	public final void onClick(View v) {
		for (ToggleImageTab tab : ActivityMainTabs.tabList) {
			tab.unselect();
		}
		tabs.analyseTab.select();
		tabs.switchFragment(2);
	}

}
