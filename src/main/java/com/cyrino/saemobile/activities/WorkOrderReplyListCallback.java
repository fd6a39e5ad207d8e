/*
 * Replaces the detail screen's replies with a newly loaded list, then runs refreshReplies and
 * tells the reply adapter that the data changed.
 */
package com.cyrino.saemobile.activities;

import com.cyrino.saemobile.model.WorkOrderReply;
import com.cyrino.saemobile.utils.ResultCallback;

import java.util.ArrayList;

final class WorkOrderReplyListCallback implements ResultCallback {
	private ActivityMoreWorkOrderDetail activity;

	WorkOrderReplyListCallback(ActivityMoreWorkOrderDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		// The cast is unchecked: a list holding other types fails only when an element is later
		// read as a WorkOrderReply.
		ArrayList<WorkOrderReply> replies = (ArrayList<WorkOrderReply>) result;
		activity.replies.clear();
		activity.replies.addAll(replies);
		activity.refreshReplies();
		activity.replyAdapter.notifyDataSetChanged();
	}

}
