/*
 * Runs when a page of the statistics pager in FragmentDataAnalyse is selected. Position 0 is the
 * pv page, 1 the uip page, and any other position the bean page. For the chosen page it may fetch
 * statistics for the fragment's current startDate and endDate, then replays the pie and line
 * animations. It paints that page's tab as selected and returns the other two tabs to the normal
 * look.
 */
package com.cyrino.saemobile.fragments;

import android.support.v4.view.ViewPager;

import com.cyrino.saemobile.R;

/**
 * Keeps the three tab headers in step with the pager. When the selected page's pie reports
 * isEmpty() as true, it requests statistics.
 */
public final class AnalysePageChangeListener implements ViewPager.OnPageChangeListener {
	/**
	 * Owning fragment, set once; every chart, tab and date read here belongs to it.
	 */
	private FragmentDataAnalyse analyseFragment;
	
	public AnalysePageChangeListener(FragmentDataAnalyse analyse) {
		super();
		this.analyseFragment = analyse;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Only 0 and 1 are tested, so a page added after the third would also be handled as the
		// bean page.
		if (position == 0) {
			if (this.analyseFragment.pvPie.isEmpty()) {
				// The dates may be null, as they are after the weekly choice in
				// DateRangeDialogListener.
				this.analyseFragment.requestStatistics(this.analyseFragment.startDate, this.analyseFragment.endDate);
			}
			// The pie animates on both axes and the line chart only along X, each over 1500 ms,
			// whether or not a request was just sent.
			this.analyseFragment.pvPie.animateXY(1500, 1500);
			this.analyseFragment.pvLine.animateX(1500);
			// The selected tab gets the pressed shape and blue_main text, and the other two get
			// the normal shape and gray_content text; each branch must set all three tabs or a
			// stale highlight stays.
			this.analyseFragment.tabOne.setBackgroundResource(R.drawable.shape_list_pressed);
			this.analyseFragment.tabOne.setTextColor(this.analyseFragment.getResources().getColor(R.color.blue_main));
			this.analyseFragment.tabTwo.setBackgroundResource(R.drawable.shape_rect_list_normal);
			this.analyseFragment.tabTwo.setTextColor(this.analyseFragment.getResources().getColor(R.color.gray_content));
			this.analyseFragment.tabThree.setBackgroundResource(R.drawable.shape_rect_list_normal);
			this.analyseFragment.tabThree.setTextColor(this.analyseFragment.getResources().getColor(R.color.gray_content));
		} else if (position == 1) {
			if (this.analyseFragment.uipPie.isEmpty()) {
				// Same rule as page 0: a request is sent only when isEmpty() is true.
				this.analyseFragment.requestStatistics(this.analyseFragment.startDate, this.analyseFragment.endDate);
			}
			// Same animation timings as the pv page.
			this.analyseFragment.uipPie.animateXY(1500, 1500);
			this.analyseFragment.uipLine.animateX(1500);
			this.analyseFragment.tabTwo.setBackgroundResource(R.drawable.shape_list_pressed);
			this.analyseFragment.tabTwo.setTextColor(this.analyseFragment.getResources().getColor(R.color.blue_main));
			this.analyseFragment.tabOne.setBackgroundResource(R.drawable.shape_rect_list_normal);
			this.analyseFragment.tabOne.setTextColor(this.analyseFragment.getResources().getColor(R.color.gray_content));
			this.analyseFragment.tabThree.setBackgroundResource(R.drawable.shape_rect_list_normal);
			this.analyseFragment.tabThree.setTextColor(this.analyseFragment.getResources().getColor(R.color.gray_content));
		} else {
			// Reached for position 2 and for any other position that is neither 0 nor 1.
			if (this.analyseFragment.beanPie.isEmpty()) {
				// Same rule as page 0: a request is sent only when isEmpty() is true.
				this.analyseFragment.requestStatistics(this.analyseFragment.startDate, this.analyseFragment.endDate);
			}
			// Same animation timings as the pv page.
			this.analyseFragment.beanPie.animateXY(1500, 1500);
			this.analyseFragment.beanLine.animateX(1500);
			this.analyseFragment.tabThree.setBackgroundResource(R.drawable.shape_list_pressed);
			this.analyseFragment.tabThree.setTextColor(this.analyseFragment.getResources().getColor(R.color.blue_main));
			this.analyseFragment.tabTwo.setBackgroundResource(R.drawable.shape_rect_list_normal);
			this.analyseFragment.tabTwo.setTextColor(this.analyseFragment.getResources().getColor(R.color.gray_content));
			this.analyseFragment.tabOne.setBackgroundResource(R.drawable.shape_rect_list_normal);
			this.analyseFragment.tabOne.setTextColor(this.analyseFragment.getResources().getColor(R.color.gray_content));
		}
	}
}
