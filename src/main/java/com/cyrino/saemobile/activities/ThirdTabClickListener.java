/*
 * Handles a click on the third tab: every tab in the shared static tabList is unselected first, so
 * only accountTab ends up selected, then fragment 3 is shown.
 */
package com.cyrino.saemobile.activities;

import android.view.View;

import com.cyrino.saemobile.widget.ToggleImageTab;

final class ThirdTabClickListener implements View.OnClickListener {
	private ActivityMainTabs tabs;

	ThirdTabClickListener(ActivityMainTabs tabs) {
		this.tabs = tabs;
	}

	@Override
	public final void onClick(View v) {
		for (ToggleImageTab tab : ActivityMainTabs.tabList) {
			tab.unselect();
		}
		tabs.accountTab.select();
		tabs.switchFragment(3);
	}

}
