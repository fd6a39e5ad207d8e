/*
 * Feeds a grid of attachment thumbnails from a list of bitmaps, one cell per entry. Each cell is
 * inflated once and then recycled through a view holder kept in the view's tag. Every bind
 * attaches a fresh remove listener that carries the cell's current position, and that listener
 * edits the reply screen's image list and count.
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

final class AttachmentImageAdapter extends BaseAdapter {

	ActivityMoreReplyWorkorder workorder;
	private LayoutInflater inflater;
	/**
	 * Raw list: getView casts each element to Bitmap, so it must hold only bitmaps.
	 */
	private ArrayList bitmaps;

	public AttachmentImageAdapter(ActivityMoreReplyWorkorder workorder, Context context, ArrayList bitmaps) {
		this.workorder = workorder;
		this.bitmaps = bitmaps;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return bitmaps.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the bitmap stored at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AttachmentViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gridview_attachment_item2, null);
			holder = new AttachmentViewHolder(this);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
			holder.container.setVisibility(View.VISIBLE);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.removeView = (ImageView) convertView.findViewById(R.id.removeView);
			// The holder stored in the tag is what the else branch reads back when this view is
			// recycled.
			convertView.setTag(holder);
		} else {
			holder = (AttachmentViewHolder) convertView.getTag();
		}
		Bitmap bitmap = (Bitmap) bitmaps.get(position);
		holder.image.setImageBitmap(bitmap);
		// A new listener is set on each bind, because a recycled cell may now show a different
		// position than when it was inflated.
		holder.removeView.setOnClickListener(new AttachmentRemoveClickListener(this, position));
		return convertView;
	}

}
