/*
 * Marks the layout as returning to start, then animates its child from the current offset plus top
 * padding back to its place, reporting to returnToStartListener.
 */
package com.cyrino.saemobile.swiperefreshandload.view;

final class ReturnToStartRunnable implements Runnable {

    private SwipeRefreshAndLoadLayout layout;

    ReturnToStartRunnable(SwipeRefreshAndLoadLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        SwipeRefreshAndLoadLayout.setReturningToStart(layout, true);
        int offset = layout.currentTargetOffsetTop + layout.getPaddingTop();
        SwipeRefreshAndLoadLayout.animateOffsetToStartPosition(layout, offset, layout.returnToStartListener);
    }
}
