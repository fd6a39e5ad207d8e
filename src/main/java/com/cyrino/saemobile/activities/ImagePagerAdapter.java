/*
 * Supplies one page per image URL to a view pager. Each page is inflated and its arc progress
 * indicator is set up. The URL is then passed to the activity's loadImage together with the arc
 * and the zoomable image view. The inflated layout is both added to the container and returned as
 * the page's key.
 */
package com.cyrino.saemobile.activities;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrino.saemobile.R;
import com.cyrino.saemobile.widget.SeekArc;
import com.cyrino.saemobile.widget.TouchImageView;

import java.util.ArrayList;

final class ImagePagerAdapter extends PagerAdapter {
    private ArrayList images;
    private LayoutInflater inflater;
    private ImagePagerActivity activity;

    ImagePagerAdapter(ImagePagerActivity activity, Context context, ArrayList imageList) {
        this.activity = activity;
        this.images = imageList;
        this.inflater = this.activity.getLayoutInflater();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View imageLayout = inflater.inflate(R.layout.image_viewer_item, view, false);
        final TouchImageView imageView = (TouchImageView) imageLayout.findViewById(R.id.pagerImage);
        final SeekArc loadingProgress = (SeekArc) imageLayout.findViewById(R.id.imageLoadingPross);

        loadingProgress.setSweepAngle(360);
        loadingProgress.setArcRotation(180);
        loadingProgress.setStartAngle(180);
        loadingProgress.setArcWidth(15);
        loadingProgress.setProgressWidth(6);
        // Progress starts at 2; ImageProgressListener only moves an arc when the percent is above
        // 2.
        loadingProgress.setProgress(2.0F);
        activity.loadImage((String) (images.get(position)), loadingProgress, imageView, true);

        view.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This match works because instantiateItem returns the page view itself as the key.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null here, with an empty restoreState, means no pager state is kept across
        // recreation.
        return null;
    }
}
