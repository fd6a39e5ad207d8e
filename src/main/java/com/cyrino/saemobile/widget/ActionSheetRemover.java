/*
 * Runnable that, when run, removes an ActionSheet's view from the sheet's container view.
 */
package com.cyrino.saemobile.widget;

final class ActionSheetRemover implements Runnable
{
  private ActionSheet sheet;

  ActionSheetRemover(ActionSheet sheet)
  {
    this.sheet = sheet;
  }

  @Override
  public final void run()
  {
    this.sheet.container.removeView(this.sheet.view);
  }
}
