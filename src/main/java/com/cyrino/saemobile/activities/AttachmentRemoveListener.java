/*
 * Removes one attachment when its delete button is tapped, lowering the workorder's count and
 * refreshing the counter label.
 */
package com.cyrino.saemobile.activities;

import android.view.View;

final class AttachmentRemoveListener implements View.OnClickListener {
	private AttachmentAdapter adapter;
	private final int position;
	
	AttachmentRemoveListener(AttachmentAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// Acts only while the count is between 1 and 5. For a count of 3, the label ends in 2/5
		// and the bitmap at the bound position is removed.
		if (this.adapter.workorder.attachmentCount <= 5 && this.adapter.workorder.attachmentCount > 0) {
			ActivitiyMoreCreateWorkorder workorder = this.adapter.workorder;
			workorder.attachmentCount = workorder.attachmentCount - 1;
			this.adapter.workorder.attachmentText.setText("添加附件 " + this.adapter.workorder.attachmentCount + "/5");
			this.adapter.workorder.bitmaps.remove(this.position);
			this.adapter.notifyDataSetChanged();
		}
	}
}
