/*
 * Gives touch code pointer-indexed coordinates on any platform. wrap returns the multi-pointer
 * subclass when it loads, and otherwise this base class, which reports only the first pointer.
 */
package com.cyrino.saemobile.widget;

import android.view.MotionEvent;

public class MotionEventWrapper
{
  protected MotionEvent event;

  protected MotionEventWrapper(MotionEvent event)
  {
    this.event = event;
  }

  // Falls back to the single-pointer wrapper where the multi-pointer API is unavailable.
  public static MotionEventWrapper wrap(MotionEvent event)
  {
    MotionEventWrapper wrapper;
    try
    {
      wrapper = new MultiPointerMotionEvent(event);
    }
    catch (VerifyError e)
    {
      wrapper = new MotionEventWrapper(event);
    }
    return wrapper;
  }

  private static void checkPointerIndex(int pointerIndex)
  {
    // Only index 0 is accepted, since the base class reads the single-pointer getX and getY.
    if (pointerIndex > 0)
      throw new IllegalArgumentException("Invalid pointer index for Donut/Cupcake");
  }

  public final int getAction()
  {
    // Returns the raw action with its pointer index bits included, so callers mask it with
    // ACTION_MASK.
    return this.event.getAction();
  }

  public float getPointerX(int pointerIndex)
  {
    checkPointerIndex(pointerIndex);
    return this.event.getX();
  }

  public float getPointerY(int pointerIndex)
  {
    checkPointerIndex(pointerIndex);
    return this.event.getY();
  }

  public final float getX()
  {
    return this.event.getX();
  }

  public final float getY()
  {
    return this.event.getY();
  }
}
