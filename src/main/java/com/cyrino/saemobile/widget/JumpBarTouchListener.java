/*
 * Swaps a JumpBarWithPic's image between pressed and normal as a touch goes down, ends or leaves,
 * and triggers its jump when the finger lifts.
 */
package com.cyrino.saemobile.widget;

import android.view.MotionEvent;
import android.view.View;

final class JumpBarTouchListener
  implements View.OnTouchListener
{
  private JumpBarWithPic jumpBar;

  JumpBarTouchListener(JumpBarWithPic jumpBar)
  {
    this.jumpBar = jumpBar;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event)
  {
    boolean result = false;
    if (event.getAction() == MotionEvent.ACTION_UP)
    {
      this.jumpBar.imageView.setImageResource(this.jumpBar.normalImage);
      this.jumpBar.performJump();
    } else if ((event.getAction() == MotionEvent.ACTION_CANCEL) || (event.getAction() == MotionEvent.ACTION_HOVER_EXIT)) {
      this.jumpBar.imageView.setImageResource(this.jumpBar.normalImage);
    } else if ((event.getAction() == MotionEvent.ACTION_DOWN) || (event.getAction() == MotionEvent.ACTION_HOVER_ENTER)) {
      this.jumpBar.imageView.setImageResource(this.jumpBar.pressedImage);
      // Consuming the down event is what makes the view deliver the later UP that triggers the
      // jump; every other event returns false.
      result = true;
    }
    return result;
  }
}
