/*
 * Click handler for one ImageGridAdapter cell. It copies the adapter's url array into an
 * ArrayList, which is Serializable and can go in an Intent extra, and starts ImagePagerActivity
 * with that list and the clicked position.
 */
package com.cyrino.saemobile.adapter;

import android.content.Intent;
import android.view.View;

import com.cyrino.saemobile.activities.ImagePagerActivity;

import java.util.ArrayList;
import java.util.Arrays;

final class ImageClickListener implements View.OnClickListener {
    private ImageGridAdapter adapter;
    private final int position;

    ImageClickListener(ImageGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        ArrayList urls = new ArrayList();
        urls.addAll(Arrays.asList(adapter.urls));
        Intent intent = new Intent(adapter.context, ImagePagerActivity.class);
        intent.putExtra("position", position);
        // 传递当前图片的序号
        intent.putExtra("urls", urls);
        // 传递图片url的ArrayList
        adapter.context.startActivity(intent);
    }
}
