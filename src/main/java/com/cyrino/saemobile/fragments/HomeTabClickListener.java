/*
 * Switches the home page between its two app tabs: a click redraws the list for its tab index,
 * records that index as currentTab so later list reloads redraw the same tab, and swaps the
 * highlighted and plain backgrounds and text colors of the two tab labels.
 */
package com.cyrino.saemobile.fragments;

import android.view.View;

import com.cyrino.saemobile.R;

final class HomeTabClickListener implements View.OnClickListener {

	private FragmentHomePage page;
	private int tabIndex = 0;

	public HomeTabClickListener(FragmentHomePage homePage, int tabIndex) {
		this.page = homePage;
		this.tabIndex = tabIndex;
	}

	@Override
	public final void onClick(View v) {

		this.page.showAppList(tabIndex);
		this.page.currentTab = tabIndex;

		// Indexes other than 0 and 1 draw no list and leave both tab styles unchanged.
		if (tabIndex == 0) {
			this.page.tabMyAppsText
					.setBackgroundResource(R.drawable.tabon_bg);
			this.page.tabMyAppsText.setTextColor(this.page.getResources()
					.getColor(R.color.white_pure));
			this.page.tabParticipationText
					.setBackgroundResource(R.drawable.tab_bg);
			this.page.tabParticipationText.setTextColor(this.page
					.getResources().getColor(R.color.tab_text));
		} else if (tabIndex == 1) {
			this.page.tabParticipationText
					.setBackgroundResource(R.drawable.tabon_bg);
			this.page.tabParticipationText.setTextColor(this.page
					.getResources().getColor(R.color.white_pure));
			this.page.tabMyAppsText
					.setBackgroundResource(R.drawable.tab_bg);
			this.page.tabMyAppsText.setTextColor(this.page.getResources()
					.getColor(R.color.tab_text));
		}
	}
}
