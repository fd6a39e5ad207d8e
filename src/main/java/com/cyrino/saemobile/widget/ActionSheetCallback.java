/*
 * Callback an action sheet uses to report a tapped item's index and its own closing.
 */
package com.cyrino.saemobile.widget;

public interface ActionSheetCallback
{
  void onItemClick(int index);

  void onSheetClosed(ActionSheet sheet);
}
