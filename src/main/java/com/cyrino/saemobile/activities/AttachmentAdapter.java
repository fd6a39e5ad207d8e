/*
 * Lists attachment bitmaps as rows, each with an image and a delete button. Rows are recycled
 * through a holder kept in the view tag. Each bind gives the delete button a fresh
 * AttachmentRemoveListener that carries the row's current position; that listener edits the
 * workorder's attachment state and redraws this adapter.
 */
package com.cyrino.saemobile.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyrino.saemobile.R;

import java.util.ArrayList;

final class AttachmentAdapter extends BaseAdapter {
	private ArrayList bitmaps;
	private LayoutInflater inflater;
	ActivitiyMoreCreateWorkorder workorder;
	
	public AttachmentAdapter(ActivitiyMoreCreateWorkorder workorder, Context context, ArrayList bitmaps) {
		this.workorder = workorder;
		this.bitmaps = bitmaps;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return bitmaps.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AttachmentRowHolder holder;
		
		// A row is inflated only when no recycled view is offered; otherwise the holder in the tag
		// lets the recycled row skip the view lookups.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.listview_round_corner_attachment, null);
			holder = new AttachmentRowHolder(this);
			holder.row = (RelativeLayout) convertView.findViewById(R.id.attachmentRow);
			holder.row.setVisibility(View.VISIBLE);

			holder.image = (ImageView) convertView.findViewById(R.id.reportImage);
			holder.deleteButton = (ImageView) convertView.findViewById(R.id.deleteButton);
			convertView.setTag(holder);
		} else {
			holder = (AttachmentRowHolder) convertView.getTag();
		}
		
		Bitmap bitmap = (Bitmap) this.bitmaps.get(position);

		holder.image.setImageBitmap(bitmap);
		// The listener is replaced on every bind, so a recycled row never deletes by the position
		// it showed before.
		holder.deleteButton.setOnClickListener(new AttachmentRemoveListener(this, position));
		return convertView;
	}

}
