/*
 * Tab click handler that moves the analysis pager to the page index fixed at construction.
 */
package com.cyrino.saemobile.fragments;

import android.view.View;

final class PageTabClickListener implements View.OnClickListener {
	private FragmentDataAnalyse analyseFragment;
	private int pageIndex = 0;

	public PageTabClickListener(FragmentDataAnalyse analyse, int pageIndex) {
		super();
		this.analyseFragment = analyse;
		this.pageIndex = pageIndex;
	}

	@Override
	public void onClick(View v) {
		// ViewPager clamps an out-of-range index to the first or last page.
		this.analyseFragment.pager.setCurrentItem(this.pageIndex);
	}
}
