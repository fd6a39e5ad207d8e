package com.cyrino.saemobile.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.b.a.b.f_2;
import com.cyrino.saemobile.R;
import com.cyrino.saemobile.utils.image.ImageLoader;

public final class ImageGridAdapter extends BaseAdapter {
    /**
     * Package-private so ImageClickListener can read context and urls.
     */
    Context context;
    String[] urls;

    private LayoutInflater inflater;
    private f_2 imageLoader = f_2.a();
    private d_2 displayOptions;

    /**
     * urls must not be null, because getCount reads its length.
     */
    public ImageGridAdapter(Context context, String[] urls) {
        this.context = context;
        this.urls = urls;
        ImageLoader.init(context);
        inflater = LayoutInflater.from(context);

        // display options for the image loader, with the default image as placeholder
        displayOptions = new e_2()
                .a(R.drawable.img_default)
                .b(R.drawable.img_default)
                .a(false).c(true)
                .a(com.b.a.b.a.e.EXACTLY)
                .a(Bitmap.Config.RGB_565)
                .d(true)
                .b(true)
                .a(new com.b.a.b.c.a())
                .a();
    }

    @Override
    public final int getCount() {
        return urls.length;
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_grid_image, null);
            holder = new ImageViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }

        String url = urls[position];
        // Visibility is set in both branches because cells are reused. An empty url hides the
        // image but keeps its position in the grid.
        if (!TextUtils.isEmpty(url)) {
            holder.image.setVisibility(View.VISIBLE);
            imageLoader.a(url, holder.image, displayOptions, null);
        } else {
            holder.image.setVisibility(View.GONE);
        }

        // A new listener on each bind carries this cell's position, not the one from a reused
        // view.
        ImageClickListener listener = new ImageClickListener(this, position);
        holder.image.setOnClickListener(listener);

        return convertView;
    }
}
