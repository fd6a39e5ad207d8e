/*
 * Animates a SlipButton's thumb with a Scroller, moving it one step per posted run until the
 * scroll ends.
 */
package com.cyrino.saemobile.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

final class SlipButtonScroller implements Runnable
{
  private SlipButton slipButton;
  private Scroller scroller;

  public SlipButtonScroller(SlipButton slipButton, Context context, Interpolator interpolator)
  {
    this.slipButton = slipButton;
    this.scroller = new Scroller(context, interpolator);
  }

  // Scrolls the thumb from its current position to the checked or unchecked end.
  public final void animateTo(boolean checked)
  {
    // The distance is the target minus currentX, so the move starts wherever the thumb is: from 40
    // to a checkedX of 100 it scrolls 60 pixels over scrollDuration.
    this.scroller.startScroll(this.slipButton.currentX, 0, (checked ? this.slipButton.checkedX : SlipButton.getUncheckedX(this.slipButton)) - this.slipButton.currentX, 0, this.slipButton.scrollDuration);
    this.slipButton.post(this);
  }

  @Override
public final void run()
  {
    // Reposting stops once computeScrollOffset reports that the scroll has finished.
    if (this.scroller.computeScrollOffset())
    {
      SlipButton.moveTo(this.slipButton, this.scroller.getCurrX());
      this.slipButton.invalidate();
      this.slipButton.post(this);
    }
  }
}
