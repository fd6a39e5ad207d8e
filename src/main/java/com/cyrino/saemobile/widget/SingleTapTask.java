package com.cyrino.saemobile.widget;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so it only sends a message; the click itself is performed by the
 * view's handler.
 */
final class SingleTapTask extends TimerTask
{
  private TouchImageView touchImage;

  private SingleTapTask(TouchImageView touchImage)
  {
    this.touchImage = touchImage;
  }

  SingleTapTask(TouchImageView paramTouchImageView, byte paramByte)
  {
    this(paramTouchImageView);
  }

  @Override
  public final void run()
  {
    this.touchImage.clickHandler.sendEmptyMessage(0);
  }
}
