/*
 * Run by the tap timer; sends an empty message to clickHandler, which then performs the view's
 * click.
 */
package com.cyrino.saemobile.widget;

import java.util.TimerTask;

final class SingleTapTask extends TimerTask
{
  private TouchImageView touchImage;

  SingleTapTask(TouchImageView touchImage)
  {
    this.touchImage = touchImage;
  }

  @Override
  public final void run()
  {
    this.touchImage.clickHandler.sendEmptyMessage(0);
  }
}
