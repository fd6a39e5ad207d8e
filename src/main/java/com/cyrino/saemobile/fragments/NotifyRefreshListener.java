package com.cyrino.saemobile.fragments;

import android.os.Handler;

/**
 * Delays each refresh callback. Start reloads from page 1 after 1 s, and load-more loads the next
 * page after 2 s.
 */
final class NotifyRefreshListener implements com.cyrino.saemobile.swiperefreshandload.view.RefreshListener {

	final FragmentNotifyPage page;

	NotifyRefreshListener(FragmentNotifyPage page) {
		this.page = page;
	}

	@Override
	public final void onRefreshStart() {
		new Handler().postDelayed(new RefreshRunnable(this), 1000);
	}

	@Override
	public final void onLoadMore() {
		new Handler().postDelayed(new LoadMoreRunnable(this), 2000);
	}
}
