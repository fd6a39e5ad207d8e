/*
 * Turns off the my-work-order refresh spinner; MyWorkOrderRefreshListener posts it one second
 * after a refresh starts.
 */
package com.cyrino.saemobile.activities;

final class StopRefreshRunnable implements Runnable {

	private MyWorkOrderRefreshListener listener;

	StopRefreshRunnable(MyWorkOrderRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.order.refreshLayout.setRefreshing(false);
	}

}
