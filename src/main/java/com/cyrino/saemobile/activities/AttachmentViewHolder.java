/*
 * Caches a grid cell's image, remove button and container so that rebinding skips findViewById.
 */
package com.cyrino.saemobile.activities;

import android.widget.ImageView;
import android.widget.RelativeLayout;

final class AttachmentViewHolder {
	ImageView image;
	ImageView removeView;
	RelativeLayout container;

	AttachmentViewHolder(AttachmentImageAdapter adapter) {

	}
}
