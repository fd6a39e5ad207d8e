/*
 * Handles a click on the fourth tab: every tab in the shared static tabList is unselected first,
 * so only notifyTab ends up selected, then fragment 4 is shown.
 */
package com.cyrino.saemobile.activities;

import android.view.View;

import com.cyrino.saemobile.widget.ToggleImageTab;

final class FourthTabClickListener implements View.OnClickListener {
	private ActivityMainTabs tabs;

	FourthTabClickListener(ActivityMainTabs tabs) {
		this.tabs = tabs;
	}

	@Override
	public final void onClick(View v) {
		for (ToggleImageTab tab : ActivityMainTabs.tabList) {
			tab.unselect();
		}
		tabs.notifyTab.select();
		tabs.switchFragment(4);
	}

}
