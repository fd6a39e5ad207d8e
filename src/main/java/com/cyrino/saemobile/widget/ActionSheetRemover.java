package com.cyrino.saemobile.widget;

/**
 * Detaches the sheet's view from its container when run, so the removal can be posted.
 */
final class ActionSheetRemover implements Runnable
{
  private ActionSheet sheet;

  ActionSheetRemover(ActionSheet paramActionSheet)
  {
    this.sheet = paramActionSheet;
  }

  @Override
  public final void run()
  {
    this.sheet.container.removeView(this.sheet.view);
  }
}
