/*
 * Renders a loaded work-order detail onto the detail screen. It copies the status and score to the
 * activity and fills in the time, description and attachment grid. It then picks the label, colour
 * and button visibility from the status, and finally adds the header view to the reply list.
 */
package com.cyrino.saemobile.activities;

import android.view.View;

import com.cyrino.saemobile.R;
import com.cyrino.saemobile.adapter.ImageGridAdapter;
import com.cyrino.saemobile.model.WorkOrderDetail;
import com.cyrino.saemobile.utils.ResultCallback;

final class WorkOrderDetailCallback implements ResultCallback {

	private ActivityMoreWorkOrderDetail activity;

	WorkOrderDetailCallback(ActivityMoreWorkOrderDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object data) {
		activity.detail = (WorkOrderDetail) data;
		// status and description must be non-null, because equals and replace are called on them
		// below.
		activity.status = activity.detail.getStatus();
		activity.score = activity.detail.getScore();
		String timeline = activity.detail.getCreateTimeline();
		if (timeline != null) {
			activity.timeText.setText(timeline);
		}
		String description = activity.detail.getDescription();
		// Turns each two-character backslash-n sequence in the text into a real line break.
		description = description.replace("\\n", "\n");
		activity.descriptionText.setText(description);
		String[] attachments = activity.detail.getAttachment();
		// The grid adapter is replaced only when there is at least one attachment; otherwise the
		// existing adapter stays.
		if (attachments != null && attachments.length > 0) {
			activity.attachmentAdapter = new ImageGridAdapter(activity, activity.detail.getAttachment());
			activity.attachmentGrid.setAdapter(activity.attachmentAdapter);
		}
		// "pending", "solving" and the final catch-all branch all show the close action, the reply
		// button and the bottom bar; they differ only in label and colour.
		if (activity.status.equals("pending")) {
			activity.statusText.setText("未处理");
			activity.statusView.setBackgroundColor(activity.getResources().getColor(R.color.color2f));
			activity.actionButton.setVisibility(View.VISIBLE);
			activity.actionButton.setText("关闭工单");
			activity.replyButton.setVisibility(View.VISIBLE);
			activity.bottomBar.setVisibility(View.VISIBLE);
		} else if (activity.status.equals("solving")) {
			activity.statusText.setText("处理中");
			activity.statusView.setBackgroundColor(activity.getResources().getColor(R.color.color2e));
			activity.actionButton.setVisibility(View.VISIBLE);
			activity.actionButton.setText("关闭工单");
			activity.replyButton.setVisibility(View.VISIBLE);
			activity.bottomBar.setVisibility(View.VISIBLE);
		} else if (activity.status.equals("closed")) {
			// A score of 0 marks a closed order that is not yet rated, so the action button
			// becomes the rating action. Any other score hides the button.
			if (activity.score == 0) {
				activity.statusText.setText("未评价");
				activity.actionButton.setVisibility(View.VISIBLE);
				activity.actionButton.setText("评价工单");
			} else {
				activity.statusText.setText("已关闭");
				activity.actionButton.setVisibility(View.GONE);
			}
			activity.statusView.setBackgroundColor(activity.getResources().getColor(R.color.color51));
			activity.replyButton.setVisibility(View.GONE);
			activity.bottomBar.setVisibility(View.GONE);
		} else {
			// Any status other than "pending", "solving" or "closed" lands here.
			activity.statusText.setText("已处理");
			activity.statusView.setBackgroundColor(activity.getResources().getColor(R.color.color2h));
			activity.actionButton.setVisibility(View.VISIBLE);
			activity.actionButton.setText("关闭工单");
			activity.replyButton.setVisibility(View.VISIBLE);
			activity.bottomBar.setVisibility(View.VISIBLE);
		}
		activity.replyList.addHeaderView(activity.headerView);
	}

}
