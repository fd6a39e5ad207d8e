package com.cyrino.saemobile.widget;

import android.view.ScaleGestureDetector;

/**
 * Applies the detector's pinch steps to the image matrix, keeping the scale between minScale and
 * maxScale.
 */
final class TouchImageScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
{
  private TouchImageView touchImage;

  private TouchImageScaleListener(TouchImageView paramTouchImageView)
  {
    this.touchImage = paramTouchImageView;
  }

  TouchImageScaleListener(TouchImageView paramTouchImageView, byte paramByte)
  {
    this(paramTouchImageView);
  }

  @Override
  public final boolean onScale(ScaleGestureDetector paramScaleGestureDetector)
  {
    float f1 = paramScaleGestureDetector.getScaleFactor();
    // Each callback changes the scale by at most 5 percent: a factor of 1.2 becomes 1.05, taking
    // 2.0 to 2.1.
    float f2 = (float)Math.min(Math.max(0.95F, f1), 1.05);
    float f3 = this.touchImage.currentScale;
    this.touchImage.currentScale = (f2 * this.touchImage.currentScale);
    if (this.touchImage.currentScale > this.touchImage.maxScale)
    {
      this.touchImage.currentScale = this.touchImage.maxScale;
      // When clamped, the factor is recomputed so the scale lands exactly on the limit.
      f2 = this.touchImage.maxScale / f3;
    }
    else if (this.touchImage.currentScale < this.touchImage.minScale)
    {
      this.touchImage.currentScale = this.touchImage.minScale;
      f2 = this.touchImage.minScale / f3;
    }
    // Largest leftward translation: width 480 at scale 2 with no padding gives 480.
    this.touchImage.maxTransX = this.touchImage.viewWidth * this.touchImage.currentScale - this.touchImage.viewWidth - this.touchImage.paddingX * 2.0F * this.touchImage.currentScale;
    this.touchImage.maxTransY = this.touchImage.viewHeight * this.touchImage.currentScale - this.touchImage.viewHeight - this.touchImage.paddingY * 2.0F * this.touchImage.currentScale;
    if (!(this.touchImage.origWidth * this.touchImage.currentScale <= this.touchImage.viewWidth) && !(this.touchImage.origHeight * this.touchImage.currentScale <= this.touchImage.viewHeight))
    {
      this.touchImage.matrix.postScale(f2, f2, paramScaleGestureDetector.getFocusX(), paramScaleGestureDetector.getFocusY());
      this.touchImage.matrix.getValues(this.touchImage.matrixValues);
      // Indices 2 and 5 are the matrix's x and y translation.
      float f8 = this.touchImage.matrixValues[2];
      float f9 = this.touchImage.matrixValues[5];
      // Shrinking can leave the translation outside the range from -maxTrans to 0, so it is pulled
      // back into that range.
      if (f2 < 1.0F)
      {
        if (f8 < -this.touchImage.maxTransX)
          this.touchImage.matrix.postTranslate(-(f8 + this.touchImage.maxTransX), 0.0F);
        else if (f8 > 0.0F)
          this.touchImage.matrix.postTranslate(-f8, 0.0F);
        if (f9 < -this.touchImage.maxTransY)
          this.touchImage.matrix.postTranslate(0.0F, -(this.touchImage.maxTransY + f9));
        else if (f9 > 0.0F)
          this.touchImage.matrix.postTranslate(0.0F, -f9);
      }
    }
    else
    {
      this.touchImage.matrix.postScale(f2, f2, this.touchImage.viewWidth / 2.0F, this.touchImage.viewHeight / 2.0F);
      if (f2 < 1.0F)
      {
        this.touchImage.matrix.getValues(this.touchImage.matrixValues);
        float f6 = this.touchImage.matrixValues[2];
        float f7 = this.touchImage.matrixValues[5];
        if (f2 < 1.0F)
        {
          // An image narrower than the view gets only its vertical translation corrected;
          // otherwise only the horizontal one.
          if (Math.round(this.touchImage.origWidth * this.touchImage.currentScale) < this.touchImage.viewWidth)
          {
            if (f7 < -this.touchImage.maxTransY)
              this.touchImage.matrix.postTranslate(0.0F, -(this.touchImage.maxTransY + f7));
            else if (f7 > 0.0F)
              this.touchImage.matrix.postTranslate(0.0F, -f7);
          }
          else if (f6 < -this.touchImage.maxTransX)
            this.touchImage.matrix.postTranslate(-(f6 + this.touchImage.maxTransX), 0.0F);
          else if (f6 > 0.0F)
            this.touchImage.matrix.postTranslate(-f6, 0.0F);
        }
      }
    }
    return true;
  }

  @Override
public final boolean onScaleBegin(ScaleGestureDetector paramScaleGestureDetector)
  {
    // Mode 2 stops the touch listener's drag branch, which runs only in mode 1.
    this.touchImage.mode = 2;
    return true;
  }
}
