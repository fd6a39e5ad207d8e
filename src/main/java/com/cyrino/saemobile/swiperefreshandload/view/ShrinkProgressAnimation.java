/*
 * Shrinks the progress bar linearly from the layout's fromPercentage to zero as the animation
 * runs; with fromPercentage 0.8, an interpolated time of 0.5 sets the progress to 0.4.
 */
package com.cyrino.saemobile.swiperefreshandload.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ShrinkProgressAnimation extends Animation {

    private SwipeRefreshAndLoadLayout layout;

    ShrinkProgressAnimation(SwipeRefreshAndLoadLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        float startScaleTo = 0.0F;
        float startScaleFrom = layout.fromPercentage;
        float targetScale = startScaleFrom + interpolatedTime * (startScaleTo - startScaleFrom);
        layout.progressDrawer.setProgress(targetScale);
    }
}
