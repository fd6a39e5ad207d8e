/*
 * Tells the activity whether the pager is moving and records the selected page.
 */
package com.cyrino.saemobile.activities;

import android.support.v4.view.ViewPager;

final class ImagePagerPageListener implements ViewPager.OnPageChangeListener {
    private ImagePagerActivity activity;

    ImagePagerPageListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int scrollState) {
        // Only the dragging state passes true; idle and settling pass false. Each onPageScrolled
        // call passes true again, so the most recent callback decides.
        if (scrollState == ViewPager.SCROLL_STATE_DRAGGING)
            this.activity.updateLoadState(true);
        else
            this.activity.updateLoadState(false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.activity.updateLoadState(true);
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.position = position;
    }
}
