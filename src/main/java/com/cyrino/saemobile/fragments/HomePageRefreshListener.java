package com.cyrino.saemobile.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

final class HomePageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	private FragmentHomePage homeFragment;

	HomePageRefreshListener(FragmentHomePage home) {
		super();
		this.homeFragment = home;
	}

	@Override
	public void onRefresh() {
		homeFragment.refresh();
		// AppListResponseHandler.onFinish stops this refresh's spinner.
		homeFragment.loadAppList();
	}
}
