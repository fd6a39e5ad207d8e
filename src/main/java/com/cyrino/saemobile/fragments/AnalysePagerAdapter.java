/*
 * Serves a fixed list of views and titles, built by the caller, to a ViewPager. The page object
 * for each position is the view itself: it is added to the container when instantiated and removed
 * when destroyed.
 */
package com.cyrino.saemobile.fragments;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class AnalysePagerAdapter extends PagerAdapter {
	//界面列表
	private List viewList;
	/**
	 * Titles are cast to CharSequence by index, so this list needs an entry at each index of
	 * viewList.
	 */
	private List titleList;
	
	public AnalysePagerAdapter(FragmentDataAnalyse analyse, List viewList, List titleList) {
		super();
		this.viewList = viewList;
		this.titleList = titleList;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) viewList.get(position));
	}

	@Override
	public int getCount() {
		// The count comes from viewList alone.
		return viewList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return (CharSequence) titleList.get(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Views are reused rather than rebuilt, so each must be detached by destroyItem before the
		// same position is added again.
		container.addView((View) viewList.get(position), 0);
		return viewList.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// An identity check is enough because instantiateItem returns the view it added.
		return view == object;
	}
}
