package com.cyrino.saemobile.swiperefreshandload.view;

import android.view.animation.Animation;

/**
 * An AnimationListener of the layout whose subclasses act only when the animation ends.
 */
abstract class SwipeAnimationListener implements Animation.AnimationListener {

    SwipeAnimationListener(SwipeRefreshAndLoadLayout layout) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
