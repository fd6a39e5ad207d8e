package com.cyrino.saemobile.widget;

import android.view.MotionEvent;

/**
 * Single-pointer wrapper whose indexed getters accept only pointer index 0.
 */
public class MotionEventWrapper
{
  protected MotionEvent event;

  protected MotionEventWrapper(MotionEvent paramMotionEvent)
  {
    this.event = paramMotionEvent;
  }

  // Falls back to the single-pointer wrapper where the multi-pointer API is unavailable.
  public static MotionEventWrapper wrap(MotionEvent paramMotionEvent)
  {
    MotionEventWrapper localObject;
    try
    {
      localObject = new MultiPointerMotionEvent(paramMotionEvent);
    }
    catch (VerifyError localVerifyError)
    {
      localObject = new MotionEventWrapper(paramMotionEvent);
    }
    return localObject;
  }

  private static void checkPointerIndex(int paramInt)
  {
    // Any index above 0 throws IllegalArgumentException; a negative index passes and reads the
    // first pointer.
    if (paramInt > 0)
      throw new IllegalArgumentException("Invalid pointer index for Donut/Cupcake");
  }

  public final int getAction()
  {
    return this.event.getAction();
  }

  public float getPointerX(int paramInt)
  {
    checkPointerIndex(paramInt);
    return this.event.getX();
  }

  public float getPointerY(int paramInt)
  {
    checkPointerIndex(paramInt);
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
