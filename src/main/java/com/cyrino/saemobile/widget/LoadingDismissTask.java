/*
 * Posted by LoadingDialog.show to close its dialog 3 seconds later; the animation is left running.
 */
package com.cyrino.saemobile.widget;

final class LoadingDismissTask
  implements Runnable
{
  private LoadingDialog owner;

  LoadingDismissTask(LoadingDialog owner)
  {
    this.owner = owner;
  }

  @Override
  public final void run()
  {
    this.owner.dialog.dismiss();
  }
}
