/*
 * Paints a looping four-colour ring animation, or a single still ring sized by progress, inside a
 * view's bounds. The owner calls setBounds, uses start and stop, and passes its canvas to draw.
 * Each draw during a run or during the 1000 ms stop phase posts another invalidate, so the view
 * keeps redrawing until that phase ends. setProgress gives a still ring whose radius is that
 * fraction of half the width.
 */
package com.cyrino.saemobile.swiperefreshandload.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

final class ProgressDrawer {

    /**
     * Shared by all instances; maps a ring time of 0..1 to the scale used in drawRing.
     */
    private static final Interpolator interpolator = ProgressInterpolator.getInstance();

    private final Paint paint;
    private boolean running;
    /**
     * Time base for the 2000 ms colour cycle; set by start and zeroed by setProgress.
     */
    private long startTime;
    private float progress;
    /**
     * Set by stop and cleared by draw once 1000 ms have passed; while it is nonzero, draw keeps
     * animating.
     */
    private long stopTime;
    private Rect bounds;
    private final RectF arcBounds;
    private View view;
    private int colorOne;
    private int colorTwo;
    private int colorThree;
    private int colorFour;

    public ProgressDrawer(View view) {
        paint = new Paint();
        arcBounds = new RectF();
        bounds = new Rect();
        this.view = view;
        // Default colours are ARGB black at decreasing alpha.
        colorOne=0xb3000000;
        colorTwo=0x80000000;
        colorThree=0x4d000000;
        colorFour=0x1a000000;
    }

    /**
     * The circle is drawn at the origin after translating to the centre and scaling, so its radius
     * is cx times the interpolated time; time 1 gives a circle as wide as the bounds.
     */
    private void drawRing(Canvas canvas, float cx, float cy, int color, float time) {
        paint.setColor(color);
        canvas.save();
        canvas.translate(cx, cy);
        float p = interpolator.getInterpolation(time);
        canvas.scale(p, p);
        canvas.drawCircle(0, 0, cx, paint);
        canvas.restore();
    }

    /**
     * Radius is half the width times progress, so progress 0.5 gives half of the full radius.
     */
    private void drawStaticRing(Canvas canvas, int cx, int cy) {
        paint.setColor(colorOne);
        canvas.drawCircle(cx, cy, cx * progress, paint);
    }

    final void start() {
        if (!running) {
            progress = 0.0F;
            startTime = AnimationUtils.currentAnimationTimeMillis();
            running = true;
            view.postInvalidate();
        }
    }

    /**
     * Expected in 0..1, since in the idle case draw shows the still ring only in that range.
     */
    final void setProgress(float progress) {
        this.progress = progress;
        startTime = 0L;
        ViewCompat.postInvalidateOnAnimation(view);
    }

    final void setColors(int colorOne, int colorTwo, int colorThree, int colorFour) {
        this.colorOne=colorOne;
        this.colorTwo=colorTwo;
        this.colorThree=colorThree;
        this.colorFour=colorFour;
    }

    final void draw(Canvas canvas) {
        int w = bounds.width();
        int h = bounds.height();
        int cx = w / 2;
        int cy = h / 2;
        // The saved count lets the clip and any layer be unwound together at the end.
        int saved = canvas.save();
        canvas.clipRect(bounds);
        if (running || stopTime > 0L) {
            boolean needRestore = false;
            long now = AnimationUtils.currentAnimationTimeMillis();
            // Example: 4500 ms after start gives cycles 2 and cycleTime 500, so cyclePercent is
            // 25.
            long cycleTime = (now - startTime) % 2000L;
            long cycles = (now - startTime) / 2000L;
            float cyclePercent = cycleTime / 20F;
            // After stop, a layer with alpha 0 covers a vertical band centred on cx whose
            // half-width grows from 0 to cx over 1000 ms. After those 1000 ms, stopTime is cleared
            // and the method returns without drawing.
            if (!running) {
                if (now - stopTime < 1000L) {
                    float stopFraction = (now - stopTime) % 1000L;
                    // Turns the elapsed stop time into a 0..1 fraction; for example, 250 ms gives
                    // 0.25.
                    stopFraction = stopFraction / 10F / 100F;
                    float radius = cx * interpolator.getInterpolation(stopFraction);
                    arcBounds.set(cx - radius, 0.0F, cx + radius, h);
                    canvas.saveLayerAlpha(arcBounds, 0, 0);
                    needRestore = true;
                } else {
                    stopTime = 0L;
                    return;
                }
            }
            // The first 2000 ms always use colorOne as the background; later cycles step the
            // background through colorFour, colorOne, colorTwo and colorThree, one per quarter.
            if (cycles == 0L)
                canvas.drawColor(colorOne);
            else if (cyclePercent >= 0F && cyclePercent < 25F)
                canvas.drawColor(colorFour);
            else if (cyclePercent >= 25F && cyclePercent < 50F)
                canvas.drawColor(colorOne);
            else if (cyclePercent >= 50F && cyclePercent < 75F)
                canvas.drawColor(colorTwo);
            else
                canvas.drawColor(colorThree);
            // Each ring grows over half a cycle, with its time running from 0 to 1 across 50
            // points. At cyclePercent 30 the colorTwo ring has time 0.6 and the colorThree ring
            // 0.1. The colorOne ring from 0 to 25 runs times 0.5 to 1, carrying on the one started
            // at 75 in the previous cycle.
            if (cyclePercent >= 0F && cyclePercent <= 25F)
                drawRing(canvas, cx, cy, colorOne, 2F * (25F + cyclePercent) / 100F);
            if (cyclePercent >= 0F && cyclePercent <= 50F)
                drawRing(canvas, cx, cy, colorTwo, 2F * cyclePercent / 100F);
            if (cyclePercent >= 25F && cyclePercent <= 75F)
                drawRing(canvas, cx, cy, colorThree, 2F * (cyclePercent - 25F) / 100F);
            if (cyclePercent >= 50F && cyclePercent <= 100F)
                drawRing(canvas, cx, cy, colorFour, 2F * (cyclePercent - 50F) / 100F);
            if (cyclePercent >= 75F && cyclePercent <= 100F)
                drawRing(canvas, cx, cy, colorOne, 2F * (cyclePercent - 75F) / 100F);
            // Draws the still ring only in the stop phase, and only if setProgress ran after stop
            // zeroed progress. The canvas is unwound first to drop the alpha-0 layer, then
            // re-clipped.
            if (progress > 0.0F && needRestore) {
                canvas.restoreToCount(saved);
                saved = canvas.save();
                canvas.clipRect(bounds);
                drawStaticRing(canvas, cx, cy);
            }
            // Keeps frames coming while running or stopping.
            ViewCompat.postInvalidateOnAnimation(view);
        } else if (progress > 0.0F && progress <= 1.0F)
            drawStaticRing(canvas, cx, cy);
        canvas.restoreToCount(saved);
    }

    final void stop() {
        if (running) {
            progress = 0F;
            stopTime = AnimationUtils.currentAnimationTimeMillis();
            running = false;
            view.postInvalidate();
        }
    }

    /**
     * Bounds always start at 0,0; right and bottom serve as width and height.
     */
    final void setBounds(int left, int top, int right, int bottom) {
        bounds.left = 0;
        bounds.top = 0;
        bounds.right = right;
        bounds.bottom = bottom;
    }
}
