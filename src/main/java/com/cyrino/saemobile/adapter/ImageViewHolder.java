/*
 * Keeps a grid cell's ImageView in the cell's tag to avoid repeated findViewById calls.
 */
package com.cyrino.saemobile.adapter;

import android.widget.ImageView;

final class ImageViewHolder {
    ImageView image;
}
