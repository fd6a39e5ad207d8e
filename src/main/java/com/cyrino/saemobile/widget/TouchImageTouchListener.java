package com.cyrino.saemobile.widget;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.Timer;

/**
 * Handles drag, pinch, and single and double taps on a TouchImageView; it always returns false.
 */
final class TouchImageTouchListener
  implements View.OnTouchListener
{
  private TouchImageView touchImage;

  TouchImageTouchListener(TouchImageView paramTouchImageView)
  {
    this.touchImage = paramTouchImageView;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    MotionEventWrapper localMotionEventWrapper = MotionEventWrapper.wrap(paramMotionEvent);
    // When a ScaleGestureDetector exists it handles pinches, and the manual pinch code in the move
    // case is skipped.
    if (this.touchImage.scaleDetector != null)
      ((ScaleGestureDetector)this.touchImage.scaleDetector).onTouchEvent(paramMotionEvent);
    this.touchImage.fixTrans();
    PointF localPointF1 = new PointF(localMotionEventWrapper.getX(), localMotionEventWrapper.getY());
    // 0: down, 1: up, 2: move, 5: pointer down, 6: pointer up
    switch (localMotionEventWrapper.getAction() & 0xff)
    {
    case 0:
      this.touchImage.released = false;
      this.touchImage.savedMatrix.set(this.touchImage.matrix);
      this.touchImage.last.set(localMotionEventWrapper.getX(), localMotionEventWrapper.getY());
      this.touchImage.start.set(this.touchImage.last);
      // Mode 1 means dragging; mode 2, set when a second finger goes down, means pinching.
      this.touchImage.mode = 1;
      break;
    case 1:
    {
      this.touchImage.released = true;
      this.touchImage.mode = 0;
      int i = (int)Math.abs(localMotionEventWrapper.getX() - this.touchImage.start.x);
      int j = (int)Math.abs(localMotionEventWrapper.getY() - this.touchImage.start.y);
      // A release within 10 px of the down point on both axes counts as a tap.
      if ((i < 10) && (j < 10))
      {
        long l1 = System.currentTimeMillis();
        // a second tap within 300 ms (before the single tap fires) toggles between maximum and
        // minimum zoom
        if (l1 - this.touchImage.lastClickTime <= 300L)
        {
          if (this.touchImage.clickTimer != null)
            this.touchImage.clickTimer.cancel();
          // Only an exact scale of 1.0 zooms in to maxScale around the tap; any other scale zooms
          // out to minScale around the view center.
          if (this.touchImage.currentScale == 1.0F)
          {
            float f3 = this.touchImage.maxScale / this.touchImage.currentScale;
            this.touchImage.matrix.postScale(f3, f3, this.touchImage.start.x, this.touchImage.start.y);
            this.touchImage.currentScale = this.touchImage.maxScale;
          }
          else
          {
            this.touchImage.matrix.postScale(this.touchImage.minScale / this.touchImage.currentScale, this.touchImage.minScale / this.touchImage.currentScale, this.touchImage.viewWidth / 2.0F, this.touchImage.viewHeight / 2.0F);
            this.touchImage.currentScale = this.touchImage.minScale;
          }
          this.touchImage.updateBounds();
          this.touchImage.translateBy(0.0F, 0.0F);
          // Resetting the time keeps a third tap from counting as another double tap.
          this.touchImage.lastClickTime = 0L;
        }
        else
        {
          this.touchImage.lastClickTime = l1;
          // The last tap's task is due by now; its timer's thread ends here.
          if (this.touchImage.clickTimer != null)
            this.touchImage.clickTimer.cancel();
          this.touchImage.clickTimer = new Timer();
          // The single tap fires after 300 ms unless a second tap cancels the timer first.
          this.touchImage.clickTimer.schedule(new SingleTapTask(this.touchImage, (byte)0), 300L);
        }
        if (this.touchImage.currentScale == this.touchImage.minScale)
          TouchImageView.centerImage(this.touchImage);
      }
      break;
    }
    case 2:
    {
      this.touchImage.released = false;
      if (this.touchImage.mode == 1)
      {
        float f1 = localPointF1.x - this.touchImage.last.x;
        float f2 = localPointF1.y - this.touchImage.last.y;
        long l4 = System.currentTimeMillis();
        // Speed in pixels per millisecond, damped by 0.9: 30 px in 10 ms gives 2.7.
        this.touchImage.velocity = (float)TouchImageView.getDistance(this.touchImage, localPointF1, this.touchImage.last) / (l4 - this.touchImage.lastDragTime) * 0.9F;
        this.touchImage.lastDragTime = l4;
        this.touchImage.translateBy(f1, f2);
        this.touchImage.lastDelta.set(f1, f2);
        this.touchImage.last.set(localPointF1.x, localPointF1.y);
        break;
      }
      if ((this.touchImage.scaleDetector == null) && (this.touchImage.mode == 2))
      {
        float f12 = TouchImageView.getPointerSpacing(this.touchImage, localMotionEventWrapper);
        // A pinch step is applied only when the finger spacing has changed by 10 to 50 px since
        // the last step.
        if ((paramMotionEvent.getPointerCount() >= 2) && !(10.0F > Math.abs(this.touchImage.oldDist - f12)) && !(Math.abs(this.touchImage.oldDist - f12) > 50.0F))
        {
          // The step ratio is new spacing over old: 200 to 230 px gives 1.15, taking scale 2.0 to
          // 2.3, then clamped to maxScale.
          float f15 = f12 / this.touchImage.oldDist;
          this.touchImage.oldDist = f12;
          float f16 = this.touchImage.currentScale;
          this.touchImage.currentScale = (f15 * this.touchImage.currentScale);
          if (this.touchImage.currentScale > this.touchImage.maxScale)
          {
            this.touchImage.currentScale = this.touchImage.maxScale;
            // When clamped, the ratio is recomputed so the matrix lands exactly on the limit.
            f15 = this.touchImage.maxScale / f16;
          }
          else if (this.touchImage.currentScale < this.touchImage.minScale)
          {
            this.touchImage.currentScale = this.touchImage.minScale;
            f15 = this.touchImage.minScale / f16;
          }
          this.touchImage.updateBounds();
          // Only an image wider and taller than the view scales around the finger midpoint;
          // otherwise it scales around the view center.
          if (!(this.touchImage.origWidth * this.touchImage.currentScale <= this.touchImage.viewWidth) && !(this.touchImage.origHeight * this.touchImage.currentScale <= this.touchImage.viewHeight))
          {
            PointF localPointF3 = TouchImageView.getMidPoint(this.touchImage, localMotionEventWrapper);
            this.touchImage.matrix.postScale(f15, f15, localPointF3.x, localPointF3.y);
            this.touchImage.fixTrans();
            // When shrinking, the translation is pulled back into the range from -maxTrans to 0.
            if (f15 < 1.0F)
            {
              if (this.touchImage.transX < -this.touchImage.maxTransX)
                this.touchImage.matrix.postTranslate(-(this.touchImage.transX + this.touchImage.maxTransX), 0.0F);
              else if (this.touchImage.transX > 0.0F)
                this.touchImage.matrix.postTranslate(-this.touchImage.transX, 0.0F);
              if (this.touchImage.transY < -this.touchImage.maxTransY)
                this.touchImage.matrix.postTranslate(0.0F, -(this.touchImage.transY + this.touchImage.maxTransY));
              else if (this.touchImage.transY > 0.0F)
                this.touchImage.matrix.postTranslate(0.0F, -this.touchImage.transY);
            }
          }
          else
          {
            this.touchImage.matrix.postScale(f15, f15, this.touchImage.viewWidth / 2.0F, this.touchImage.viewHeight / 2.0F);
            if (f15 < 1.0F)
            {
              this.touchImage.fixTrans();
              if (f15 < 1.0F)
                TouchImageView.centerImage(this.touchImage);
            }
          }
          this.touchImage.checkView();
        }
      }
      break;
    }
    case 5:
      this.touchImage.oldDist = TouchImageView.getPointerSpacing(this.touchImage, localMotionEventWrapper);
      // A second finger closer than 10 px does not start a pinch.
      if (this.touchImage.oldDist > 10.0F)
      {
        this.touchImage.savedMatrix.set(this.touchImage.matrix);
        TouchImageView.computeMidPoint(this.touchImage, this.touchImage.mid, localMotionEventWrapper);
        this.touchImage.mode = 2;
      }
      break;
    case 6:
      // Lifting any finger ends the gesture and drops the drag velocity; the spacing is read again
      // for the next pinch.
      this.touchImage.mode = 0;
      this.touchImage.velocity = 0.0F;
      this.touchImage.savedMatrix.set(this.touchImage.matrix);
      this.touchImage.oldDist = TouchImageView.getPointerSpacing(this.touchImage, localMotionEventWrapper);
      break;
    default:
      break;
    }
    this.touchImage.setImageMatrix(this.touchImage.matrix);
    this.touchImage.invalidate();
    return false;
  }
}
