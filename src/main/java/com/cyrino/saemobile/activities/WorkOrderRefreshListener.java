/*
 * On a swipe refresh, calls reloadDetail on the detail screen and stops the spinner as soon as
 * that call returns.
 */
package com.cyrino.saemobile.activities;

import android.support.v4.widget.SwipeRefreshLayout;

final class WorkOrderRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	private ActivityMoreWorkOrderDetail activity;

	WorkOrderRefreshListener(ActivityMoreWorkOrderDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.reloadDetail();
		activity.refreshLayout.setRefreshing(false);
	}

}
