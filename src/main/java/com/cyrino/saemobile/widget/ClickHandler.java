package com.cyrino.saemobile.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Holds the view weakly so a pending tap message does not keep it alive.
 */
final class ClickHandler extends Handler
{
  private final WeakReference viewRef;

  ClickHandler(TouchImageView paramTouchImageView)
  {
    this.viewRef = new WeakReference(paramTouchImageView);
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    // The view is gone once its screen has closed and it was collected.
    if (this.viewRef.get() == null)
      return;
    ((TouchImageView)this.viewRef.get()).performClick();
    // The stored listener is called in addition to performClick.
    if (((TouchImageView)this.viewRef.get()).clickListener != null)
      ((TouchImageView)this.viewRef.get()).clickListener.onClick((View)this.viewRef.get());
  }
}
