package com.cyrino.saemobile.widget;

/**
 * Receives an int for each item click, and the sheet once it closes.
 */
public abstract interface ActionSheetCallback
{
  public abstract void onItemClick(int paramInt);

  public abstract void onSheetClosed(ActionSheet paramActionSheet);
}
