/*
 * Subclass chosen by MotionEventWrapper.wrap that reads the coordinates of any pointer index
 * straight from the event, without the base class's index check.
 */
package com.cyrino.saemobile.widget;

import android.view.MotionEvent;

public final class MultiPointerMotionEvent extends MotionEventWrapper
{
  protected MultiPointerMotionEvent(MotionEvent event)
  {
    super(event);
  }

  @Override
  public final float getPointerX(int pointerIndex)
  {
    return this.event.getX(pointerIndex);
  }

  @Override
  public final float getPointerY(int pointerIndex)
  {
    return this.event.getY(pointerIndex);
  }
}
