/*
 * Brings a swipe layout back to rest. It flags the return to start and sets the mode to DISABLED.
 * When a progress drawer exists, it starts the shrink animation from the current percentage. It
 * then animates the target from its top offset plus top padding back to the start position.
 */
package com.cyrino.saemobile.swiperefreshandload.view;

final class ResetRunnable implements Runnable {

    private SwipeRefreshAndLoadLayout layout;

    ResetRunnable(SwipeRefreshAndLoadLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        SwipeRefreshAndLoadLayout.setReturningToStart(layout, true);
        layout.currentMode = RefreshMode.DISABLED;
        if (layout.progressDrawer != null) {
            layout.fromPercentage = layout.currentPercentage;
            layout.shrinkAnimation.setDuration(layout.animationDuration);
            layout.shrinkAnimation.setAnimationListener(layout.shrinkAnimationListener);
            layout.shrinkAnimation.reset();
            layout.shrinkAnimation.setInterpolator(layout.interpolator);
            layout.startAnimation(layout.shrinkAnimation);
        }
        int offset = layout.currentTargetOffsetTop + layout.getPaddingTop();
        SwipeRefreshAndLoadLayout.animateOffsetToStartPosition(layout, offset, layout.returnToStartListener);
    }
}
