package com.cyrino.saemobile.swiperefreshandload.view;

import android.view.animation.Animation;

final class OffsetAnimationListener extends SwipeAnimationListener {

    private SwipeRefreshAndLoadLayout layout;

    OffsetAnimationListener(SwipeRefreshAndLoadLayout layout) {
        super(layout);
        this.layout = layout;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        SwipeRefreshAndLoadLayout.setCurrentPercentage(layout, 0F);
    }
}
