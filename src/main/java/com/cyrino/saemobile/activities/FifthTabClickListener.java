/*
 * Handles a click on the fifth tab: every tab in the shared static tabList is unselected first, so
 * only moreTab ends up selected, then fragment 5 is shown.
 */
package com.cyrino.saemobile.activities;

import android.view.View;

import com.cyrino.saemobile.widget.ToggleImageTab;

final class FifthTabClickListener implements View.OnClickListener {
	private ActivityMainTabs tabs;

	FifthTabClickListener(ActivityMainTabs tabs) {
		this.tabs = tabs;
	}

	@Override
	public final void onClick(View v) {
		for (ToggleImageTab tab : ActivityMainTabs.tabList) {
			tab.unselect();
		}
		tabs.moreTab.select();
		tabs.switchFragment(5);
	}

}
