/*
 * Caches one attachment row's views for reuse; the adapter argument is ignored.
 */
package com.cyrino.saemobile.activities;

import android.widget.ImageView;
import android.widget.RelativeLayout;

final class AttachmentRowHolder {
	RelativeLayout row;
	ImageView image;
	ImageView deleteButton;
	
	AttachmentRowHolder(AttachmentAdapter adapter) {
	}
}
