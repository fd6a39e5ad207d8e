/*
 * Runs after the load-more delay. When offline it first shows cached messages. It then requests
 * the next page while pages remain, or toasts that everything is shown. The refresh spinner stops
 * either way, without waiting for the reply.
 */
package com.cyrino.saemobile.fragments;

import com.common.util.ToastUtils;
import com.cyrino.saemobile.utils.JudgeNetIsConnectedReceiver;

final class LoadMoreRunnable implements Runnable {

	private NotifyRefreshListener listener;

	LoadMoreRunnable(NotifyRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		if (!JudgeNetIsConnectedReceiver
				.isNetworkConnected(this.listener.page.getActivity())) {
			this.listener.page.showCachedMessages();
		}
		// Example: currentPage 1 and totalPage 3 requests page 2. At 3 of 3, or when totalPage is
		// 1 or 0, the else branch runs.
		if (listener.page.totalPage > 1
				&& listener.page.currentPage < listener.page.totalPage) {
			// Raised before the request is sent. PageLoadHandler.onFailure lowers it again if the
			// request fails.
			++listener.page.currentPage;
			listener.page.loadPage(20,
					listener.page.currentPage);
			listener.page.refreshLayout.setRefreshing(false);
		} else {
			ToastUtils.show(this.listener.page.getActivity(), "已经显示全部消息");
			listener.page.refreshLayout.setRefreshing(false);
		}
	}
}
