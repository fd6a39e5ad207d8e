/*
 * Animation listener that, when its animation ends, sets both the top and the bottom target
 * offsets of the layout to 0 through the layout's static setters.
 */
package com.cyrino.saemobile.swiperefreshandload.view;

import android.view.animation.Animation;

final class ResetAnimationListener extends SwipeAnimationListener {
	
    private SwipeRefreshAndLoadLayout layout;

    ResetAnimationListener(SwipeRefreshAndLoadLayout layout) {
        super(layout);
        this.layout = layout;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        SwipeRefreshAndLoadLayout.setCurrentTargetOffsetTop(layout, 0);
        SwipeRefreshAndLoadLayout.setCurrentTargetOffsetBottom(layout, 0);
    }
}
