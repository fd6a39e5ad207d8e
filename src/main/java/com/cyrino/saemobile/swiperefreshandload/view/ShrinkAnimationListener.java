/*
 * When the shrink animation ends, clears the layout's currentPercentage to zero, so the next
 * pull's trigger percentage starts from nothing.
 */
package com.cyrino.saemobile.swiperefreshandload.view;

import android.view.animation.Animation;

final class ShrinkAnimationListener extends SwipeAnimationListener {

    private SwipeRefreshAndLoadLayout layout;

    ShrinkAnimationListener(SwipeRefreshAndLoadLayout layout) {
        super(layout);
        this.layout = layout;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        SwipeRefreshAndLoadLayout.setCurrentPercentage(layout, 0F);
    }
}
