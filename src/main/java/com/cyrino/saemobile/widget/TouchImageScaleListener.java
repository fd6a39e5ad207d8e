/*
 * Applies pinch gestures reported by a ScaleGestureDetector to a TouchImageView's matrix. Each
 * step's factor is limited, and the accumulated currentScale is held between minScale and
 * maxScale. When shrinking, the translation is pulled back so the image does not drift past its
 * edges. onScaleBegin sets mode 2, the same value the touch listener's own pinch path uses.
 */
package com.cyrino.saemobile.widget;

import android.graphics.Matrix;
import android.view.ScaleGestureDetector;

final class TouchImageScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
{
  private TouchImageView touchImage;

  TouchImageScaleListener(TouchImageView touchImage)
  {
    this.touchImage = touchImage;
  }

  @Override
  public final boolean onScale(ScaleGestureDetector detector)
  {
    float scaleFactor = detector.getScaleFactor();
    // Each event changes the scale by at most 5%: a detector factor of 1.2 becomes 1.05, and 0.8
    // becomes 0.95.
    float factor = (float)Math.min(Math.max(0.95F, scaleFactor), 1.05);
    float previousScale = this.touchImage.currentScale;
    this.touchImage.currentScale = (factor * this.touchImage.currentScale);
    if (this.touchImage.currentScale > this.touchImage.maxScale)
    {
      this.touchImage.currentScale = this.touchImage.maxScale;
      // The factor is recomputed so the matrix reaches the limit exactly: at scale 2.9 with a max
      // of 3, 1.05 would give 3.045, so 3/2.9 ≈ 1.034 is used.
      factor = this.touchImage.maxScale / previousScale;
    }
    else if (this.touchImage.currentScale < this.touchImage.minScale)
    {
      this.touchImage.currentScale = this.touchImage.minScale;
      factor = this.touchImage.minScale / previousScale;
    }
    // This is the largest leftward shift at the new scale. A view width of 1000, scale 2 and
    // padding 0 give 1000, so on shrink transX is clamped to the range -1000 to 0.
    this.touchImage.maxTransX = this.touchImage.viewWidth * this.touchImage.currentScale - this.touchImage.viewWidth - this.touchImage.paddingX * 2.0F * this.touchImage.currentScale;
    this.touchImage.maxTransY = this.touchImage.viewHeight * this.touchImage.currentScale - this.touchImage.viewHeight - this.touchImage.paddingY * 2.0F * this.touchImage.currentScale;
    // When the scaled image exceeds the view in both directions it scales about the pinch focus;
    // otherwise it scales about the view centre.
    if (!(this.touchImage.origWidth * this.touchImage.currentScale <= this.touchImage.viewWidth) && !(this.touchImage.origHeight * this.touchImage.currentScale <= this.touchImage.viewHeight))
    {
      this.touchImage.matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
      this.touchImage.matrix.getValues(this.touchImage.matrixValues);
      float transX = this.touchImage.matrixValues[Matrix.MTRANS_X];
      float transY = this.touchImage.matrixValues[Matrix.MTRANS_Y];
      if (factor < 1.0F)
      {
        if (transX < -this.touchImage.maxTransX)
          this.touchImage.matrix.postTranslate(-(transX + this.touchImage.maxTransX), 0.0F);
        else if (transX > 0.0F)
          this.touchImage.matrix.postTranslate(-transX, 0.0F);
        if (transY < -this.touchImage.maxTransY)
          this.touchImage.matrix.postTranslate(0.0F, -(this.touchImage.maxTransY + transY));
        else if (transY > 0.0F)
          this.touchImage.matrix.postTranslate(0.0F, -transY);
      }
    }
    else
    {
      this.touchImage.matrix.postScale(factor, factor, this.touchImage.viewWidth / 2.0F, this.touchImage.viewHeight / 2.0F);
      if (factor < 1.0F)
      {
        this.touchImage.matrix.getValues(this.touchImage.matrixValues);
        float transX = this.touchImage.matrixValues[Matrix.MTRANS_X];
        float transY = this.touchImage.matrixValues[Matrix.MTRANS_Y];
        if (factor < 1.0F)
        {
          // A scaled width narrower than the view leaves only the vertical offset to correct;
          // otherwise only the horizontal offset is clamped.
          if (Math.round(this.touchImage.origWidth * this.touchImage.currentScale) < this.touchImage.viewWidth)
          {
            if (transY < -this.touchImage.maxTransY)
              this.touchImage.matrix.postTranslate(0.0F, -(this.touchImage.maxTransY + transY));
            else if (transY > 0.0F)
              this.touchImage.matrix.postTranslate(0.0F, -transY);
          }
          else if (transX < -this.touchImage.maxTransX)
            this.touchImage.matrix.postTranslate(-(transX + this.touchImage.maxTransX), 0.0F);
          else if (transX > 0.0F)
            this.touchImage.matrix.postTranslate(-transX, 0.0F);
        }
      }
    }
    return true;
  }

  @Override
public final boolean onScaleBegin(ScaleGestureDetector detector)
  {
    this.touchImage.mode = 2;
    return true;
  }
}
