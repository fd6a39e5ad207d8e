/*
 * Handles every touch on a TouchImageView. One finger drags the image (mode 1), a second finger
 * starts a pinch (mode 2), and short taps become single or double taps. Each event goes first to
 * the scale detector; then the action is applied to the view's matrix, which is set on the view
 * and redrawn at the end. The manual pinch code runs only when there is no scale detector.
 * Returning false lets the event go on to the view's own touch handling.
 */
package com.cyrino.saemobile.widget;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;

final class TouchImageTouchListener
  implements View.OnTouchListener
{
  private TouchImageView touchImage;

  TouchImageTouchListener(TouchImageView touchImage)
  {
    this.touchImage = touchImage;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    MotionEventWrapper wrappedEvent = MotionEventWrapper.wrap(event);
    if (this.touchImage.scaleDetector != null)
      this.touchImage.scaleDetector.onTouchEvent(event);
    this.touchImage.fixTrans();
    PointF current = new PointF(wrappedEvent.getX(), wrappedEvent.getY());
    switch (wrappedEvent.getAction() & MotionEvent.ACTION_MASK)
    {
    case MotionEvent.ACTION_DOWN:
      this.touchImage.released = false;
      // The matrix and the touch point are saved so that later moves and the tap test measure from
      // where the finger came down.
      this.touchImage.savedMatrix.set(this.touchImage.matrix);
      this.touchImage.last.set(wrappedEvent.getX(), wrappedEvent.getY());
      this.touchImage.start.set(this.touchImage.last);
      this.touchImage.mode = 1;
      break;
    case MotionEvent.ACTION_UP:
    {
      this.touchImage.released = true;
      this.touchImage.mode = 0;
      int movedX = (int)Math.abs(wrappedEvent.getX() - this.touchImage.start.x);
      int movedY = (int)Math.abs(wrappedEvent.getY() - this.touchImage.start.y);
      // A lift within 10 pixels of the down point on both axes counts as a tap; a 12-pixel
      // horizontal slide, for example, does not.
      if ((movedX < 10) && (movedY < 10))
      {
        long now = System.currentTimeMillis();
        // a second tap within 300 ms (before the single tap fires) toggles between maximum and
        // minimum zoom
        if (now - this.touchImage.lastClickTime <= 300L)
        {
          if (this.touchImage.clickTimer != null)
            this.touchImage.clickTimer.cancel();
          // Only an exact scale of 1.0 zooms in. At any other scale, including one reached by
          // pinching, a double tap returns to minScale about the view centre.
          if (this.touchImage.currentScale == 1.0F)
          {
            // Zooms about the tapped point: with a maxScale of 3 at scale 1, the factor is 3.
            float zoom = this.touchImage.maxScale / this.touchImage.currentScale;
            this.touchImage.matrix.postScale(zoom, zoom, this.touchImage.start.x, this.touchImage.start.y);
            this.touchImage.currentScale = this.touchImage.maxScale;
          }
          else
          {
            this.touchImage.matrix.postScale(this.touchImage.minScale / this.touchImage.currentScale, this.touchImage.minScale / this.touchImage.currentScale, this.touchImage.viewWidth / 2.0F, this.touchImage.viewHeight / 2.0F);
            this.touchImage.currentScale = this.touchImage.minScale;
          }
          this.touchImage.updateBounds();
          this.touchImage.translateBy(0.0F, 0.0F);
          // Resetting the time means a third quick tap starts a new single tap instead of another
          // toggle.
          this.touchImage.lastClickTime = 0L;
        }
        else
        {
          this.touchImage.lastClickTime = now;
          // The last tap's task is due by now; its timer's thread ends here.
          if (this.touchImage.clickTimer != null)
            this.touchImage.clickTimer.cancel();
          this.touchImage.clickTimer = new Timer();
          // The single tap fires only if no second tap cancels this timer within 300 ms.
          this.touchImage.clickTimer.schedule(new SingleTapTask(this.touchImage), 300L);
        }
        if (this.touchImage.currentScale == this.touchImage.minScale)
          TouchImageView.centerImage(this.touchImage);
      }
      break;
    }
    case MotionEvent.ACTION_MOVE:
    {
      this.touchImage.released = false;
      if (this.touchImage.mode == 1)
      {
        float dx = current.x - this.touchImage.last.x;
        float dy = current.y - this.touchImage.last.y;
        long now = System.currentTimeMillis();
        // Velocity is pixels per millisecond scaled by 0.9: 30 pixels since a move 10 ms ago gives
        // 2.7.
        this.touchImage.velocity = (float)TouchImageView.getDistance(this.touchImage, current, this.touchImage.last) / (now - this.touchImage.lastDragTime) * 0.9F;
        this.touchImage.lastDragTime = now;
        this.touchImage.translateBy(dx, dy);
        this.touchImage.lastDelta.set(dx, dy);
        this.touchImage.last.set(current.x, current.y);
        break;
      }
      // With a scale detector present, onScaleBegin sets mode 2, but pinch moves are left to the
      // detector and this branch is skipped.
      if ((this.touchImage.scaleDetector == null) && (this.touchImage.mode == 2))
      {
        float newDist = TouchImageView.getPointerSpacing(this.touchImage, wrappedEvent);
        // A spacing change is applied only if it is between 10 and 50 pixels. Smaller changes keep
        // oldDist, so they add up until they pass 10; larger jumps are ignored.
        if ((event.getPointerCount() >= 2) && !(10.0F > Math.abs(this.touchImage.oldDist - newDist)) && !(Math.abs(this.touchImage.oldDist - newDist) > 50.0F))
        {
          // For example, an oldDist of 200 and a new spacing of 230 give a factor of 1.15, and 230
          // becomes the new base.
          float factor = newDist / this.touchImage.oldDist;
          this.touchImage.oldDist = newDist;
          float previousScale = this.touchImage.currentScale;
          this.touchImage.currentScale = (factor * this.touchImage.currentScale);
          if (this.touchImage.currentScale > this.touchImage.maxScale)
          {
            this.touchImage.currentScale = this.touchImage.maxScale;
            factor = this.touchImage.maxScale / previousScale;
          }
          else if (this.touchImage.currentScale < this.touchImage.minScale)
          {
            this.touchImage.currentScale = this.touchImage.minScale;
            factor = this.touchImage.minScale / previousScale;
          }
          this.touchImage.updateBounds();
          // When both scaled dimensions are larger than the view, it scales about the fingers'
          // midpoint and, when shrinking, clamps the offsets to the range -maxTrans to 0.
          if (!(this.touchImage.origWidth * this.touchImage.currentScale <= this.touchImage.viewWidth) && !(this.touchImage.origHeight * this.touchImage.currentScale <= this.touchImage.viewHeight))
          {
            PointF midPoint = TouchImageView.getMidPoint(this.touchImage, wrappedEvent);
            this.touchImage.matrix.postScale(factor, factor, midPoint.x, midPoint.y);
            this.touchImage.fixTrans();
            if (factor < 1.0F)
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
            this.touchImage.matrix.postScale(factor, factor, this.touchImage.viewWidth / 2.0F, this.touchImage.viewHeight / 2.0F);
            if (factor < 1.0F)
            {
              this.touchImage.fixTrans();
              if (factor < 1.0F)
                TouchImageView.centerImage(this.touchImage);
            }
          }
          this.touchImage.checkView();
        }
      }
      break;
    }
    case MotionEvent.ACTION_POINTER_DOWN:
      this.touchImage.oldDist = TouchImageView.getPointerSpacing(this.touchImage, wrappedEvent);
      // Two fingers closer than 10 pixels do not start a pinch; mode stays as it was.
      if (this.touchImage.oldDist > 10.0F)
      {
        this.touchImage.savedMatrix.set(this.touchImage.matrix);
        TouchImageView.computeMidPoint(this.touchImage, this.touchImage.mid, wrappedEvent);
        this.touchImage.mode = 2;
      }
      break;
    case MotionEvent.ACTION_POINTER_UP:
      // Lifting one of several fingers ends both drag and pinch; the remaining finger does nothing
      // until a new down sets mode 1.
      this.touchImage.mode = 0;
      this.touchImage.velocity = 0.0F;
      this.touchImage.savedMatrix.set(this.touchImage.matrix);
      this.touchImage.oldDist = TouchImageView.getPointerSpacing(this.touchImage, wrappedEvent);
      break;
    default:
      break;
    }
    this.touchImage.setImageMatrix(this.touchImage.matrix);
    this.touchImage.invalidate();
    return false;
  }
}
