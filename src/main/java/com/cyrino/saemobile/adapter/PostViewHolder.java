/*
 * Child views of one post row, found once at inflation and reused when the row is recycled.
 */
package com.cyrino.saemobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.cyrino.saemobile.widget.WrapHeightGridView;

final class PostViewHolder {
    ImageView avatar;
    TextView admin;
    TextView time;
    TextView content;
    WrapHeightGridView images;
}
