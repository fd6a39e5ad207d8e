package com.cyrino.saemobile.widget;

import android.view.MotionEvent;

/**
 * Reads any pointer index; creating it where the multi-pointer API is missing throws VerifyError,
 * which wrap catches.
 */
public final class MultiPointerMotionEvent extends MotionEventWrapper
{
  protected MultiPointerMotionEvent(MotionEvent paramMotionEvent)
  {
    super(paramMotionEvent);
  }

  @Override
  public final float getPointerX(int paramInt)
  {
    return this.event.getX(paramInt);
  }

  @Override
  public final float getPointerY(int paramInt)
  {
    return this.event.getY(paramInt);
  }
}
