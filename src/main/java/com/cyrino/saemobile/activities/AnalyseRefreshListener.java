/*
 * Reloads the analysis data when the user swipes to refresh, reusing the activity's current
 * startDate and endDate so the range does not change.
 */
package com.cyrino.saemobile.activities;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 刷新数据
 * 
 */
final class AnalyseRefreshListener implements
		SwipeRefreshLayout.OnRefreshListener {

	private ActivityAppDataAnalyse activity;

	AnalyseRefreshListener(ActivityAppDataAnalyse activity) {
		this.activity = activity;

	}

	@Override
	public final void onRefresh() {

		activity.loadData(activity.startDate, activity.endDate);

	}

}
