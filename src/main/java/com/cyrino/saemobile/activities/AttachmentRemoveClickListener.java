/*
 * Removes one attachment from the reply screen when its remove button is tapped. It lowers the
 * image count, rewrites the "n/5" label, drops the image at the bound position and refreshes the
 * image grid.
 */
package com.cyrino.saemobile.activities;

import android.view.View;

final class AttachmentRemoveClickListener implements View.OnClickListener {
	private final int position;
	private AttachmentImageAdapter adapter;

	AttachmentRemoveClickListener(AttachmentImageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		
		if ((adapter.workorder.imageCount > 5) && (adapter.workorder.imageCount <= 0)) {
			return;
		}
		// With 3 images, removing position 1 leaves a count of 2 and the label "添加附件 2/5", and the
		// image that was at index 2 moves down to index 1.
		adapter.workorder.imageCount -= 1;
		adapter.workorder.attachLabel.setText("添加附件 "+ adapter.workorder.imageCount + "/5");
		adapter.workorder.images.remove(position);
		adapter.workorder.imageAdapter.notifyDataSetChanged();
	}

}
