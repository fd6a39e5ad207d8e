/*
 * When a refresh starts, reloads the orders and posts StopRefreshRunnable to end the spinner 1000
 * ms later. new Handler() needs a thread that has a Looper.
 */
package com.cyrino.saemobile.activities;

import android.os.Handler;

import com.cyrino.saemobile.swiperefreshandload.view.RefreshListener;

final class MyWorkOrderRefreshListener implements RefreshListener {
	final ActivityMoreMyWorkOrder order;

	MyWorkOrderRefreshListener(ActivityMoreMyWorkOrder activity) {
		order = activity;
	}

	@Override
	public void onRefreshStart() {
		order.loadOrders();
		new Handler().postDelayed(new StopRefreshRunnable(this), 1000);
	}

	@Override
	public void onLoadMore() {

	}

}
