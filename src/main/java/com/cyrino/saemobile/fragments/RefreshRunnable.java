/*
 * Reloads the list from page 1 after a pull-to-refresh, and stops the spinner without waiting for
 * the reply.
 */
package com.cyrino.saemobile.fragments;

final class RefreshRunnable implements Runnable {

	private NotifyRefreshListener listener;

	RefreshRunnable(NotifyRefreshListener listener) {
		this.listener = listener;
	}


	@Override
	public final void run() {
		listener.page.currentPage = 1;
		// Cleared before the request because FirstPageHandler appends to this list. Without the
		// clear, every refresh would duplicate the rows.
		listener.page.messages.clear();
		listener.page.loadFirstPage(20, listener.page.currentPage);
		listener.page.refreshLayout.setRefreshing(false);

	}
}
