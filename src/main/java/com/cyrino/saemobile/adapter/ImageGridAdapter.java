/*
 * Fills a grid with one ImageView per url string, loaded through the Universal Image Loader
 * singleton with memory and disk caching and a default image for empty or failed loads. Each bind
 * attaches a fresh ImageClickListener, which reads this adapter's context and urls fields to open
 * the image pager. PostAdapter creates one of these per reply that has images.
 */
package com.cyrino.saemobile.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyrino.saemobile.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public final class ImageGridAdapter extends BaseAdapter {
    Context context;
    String[] urls;

    private LayoutInflater inflater;
    /**
     * Fetched during field initialization, which runs before the constructor body calls the app's
     * ImageLoader.init.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;

    public ImageGridAdapter(Context context, String[] urls) {
        this.context = context;
        this.urls = urls;
        com.cyrino.saemobile.utils.image.ImageLoader.init(context);
        inflater = LayoutInflater.from(context);

        // display options for the image loader, with the default image as placeholder
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.img_default)
                .showImageOnFail(R.drawable.img_default)
                .resetViewBeforeLoading(false).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .cacheInMemory(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }

    @Override
    public final int getCount() {
        return urls.length;
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position, not the url; code that needs the url reads urls[position].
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
            // With a null parent, the layout_ attributes on the item layout's root are ignored.
            convertView = inflater.inflate(R.layout.item_grid_image, null);
            holder = new ImageViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }

        String url = urls[position];
        // A null or empty url hides the cell. Visibility is set on both paths because a recycled
        // cell may carry the previous binding's state.
        if (!TextUtils.isEmpty(url)) {
            holder.image.setVisibility(View.VISIBLE);
            imageLoader.displayImage(url, holder.image, displayOptions, null);
        } else {
            holder.image.setVisibility(View.GONE);
        }

        // A new listener on every bind, so a recycled cell opens at its current position.
        ImageClickListener listener = new ImageClickListener(this, position);
        holder.image.setOnClickListener(listener);

        return convertView;
    }
}
