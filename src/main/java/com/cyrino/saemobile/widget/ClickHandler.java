package com.cyrino.saemobile.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds the view weakly so a pending tap message does not keep it alive.
 */
final class ClickHandler extends Handler
{
  private final WeakReference<TouchImageView> viewRef;

  ClickHandler(TouchImageView view)
  {
    this.viewRef = new WeakReference<TouchImageView>(view);
  }

  @Override
  public final void handleMessage(Message message)
  {
    // The view is gone once its screen has closed and it was collected.
    if (this.viewRef.get() == null)
      return;
    this.viewRef.get().performClick();
    // The stored listener is called in addition to performClick.
    if (this.viewRef.get().clickListener != null)
      this.viewRef.get().clickListener.onClick(this.viewRef.get());
  }
}
