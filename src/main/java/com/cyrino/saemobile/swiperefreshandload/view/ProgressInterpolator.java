package com.cyrino.saemobile.swiperefreshandload.view;

import android.view.animation.Interpolator;

/**
 * Starts slowly, speeds up and slows down again (a cosine ease), shared by all progress bars.
 */
final class ProgressInterpolator implements Interpolator {

    private static final ProgressInterpolator INSTANCE = new ProgressInterpolator();

    private ProgressInterpolator() {
    }

    static ProgressInterpolator getInstance() {
        return INSTANCE;
    }

    @Override
    public float getInterpolation(float input) {
        float t = Math.max(0f, Math.min(1f, input));
        return (float) (1.0 - Math.cos(t * Math.PI)) / 2f;
    }
}
