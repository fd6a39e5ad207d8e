/*
 * Posted by LoadingDialog.hideDelayed: closes the dialog one second later and stops its loading
 * animation.
 */
package com.cyrino.saemobile.widget;

final class LoadingHideTask
  implements Runnable
{
  private LoadingDialog owner;

  LoadingHideTask(LoadingDialog owner)
  {
    this.owner = owner;
  }

  @Override
  public final void run()
  {
    this.owner.dialog.dismiss();
    this.owner.animation.stop();
  }
}
