/*
 * Shows the reply button on the work-order detail list only when the list is scrolled past its
 * first row and the order's status is set and not "closed". At the top of the list, or for a
 * closed order, the button is hidden.
 */
package com.cyrino.saemobile.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

final class WorkOrderScrollListener implements AbsListView.OnScrollListener {
	private ActivityMoreWorkOrderDetail activity;

	WorkOrderScrollListener(ActivityMoreWorkOrderDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, firstVisibleItem 2 with status "solving" shows the button, while
		// firstVisibleItem 0 hides it for any status.
		if (firstVisibleItem > 0) {
			if (!TextUtils.isEmpty(activity.status) && !activity.status.equals("closed")) {
				activity.replyButton.setVisibility(View.VISIBLE);
			} else {
				activity.replyButton.setVisibility(View.GONE);
			}
		} else {
			activity.replyButton.setVisibility(View.GONE);
		}
	}
}
