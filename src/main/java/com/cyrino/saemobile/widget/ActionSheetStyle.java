package com.cyrino.saemobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;

import com.cyrino.saemobile.R;

/**
 * Default colors and pixel sizes for the action sheet; sizes come from the display density.
 */
final class ActionSheetStyle
{
  int backgroundColor;
  Drawable blackDrawable;
  int buttonPadding;
  Drawable bottomSeparator;
  private Context context;
  Drawable grayDrawable;
  int separatorHeight;
  float textSize;
  Drawable topSeparator;
  Drawable transparentDrawable;
  int textColor;
  int topPadding;
  Drawable buttonBackground;
  
  public ActionSheetStyle(Context paramContext)
  {
    this.context = paramContext;
    this.transparentDrawable = new ColorDrawable(0);
    this.blackDrawable = new ColorDrawable(-16777216);
    // One gray instance is shared by four fields, so changing its state changes all of them.
    ColorDrawable localColorDrawable = new ColorDrawable(-7829368);
    this.grayDrawable = localColorDrawable;
    this.buttonBackground = localColorDrawable;
    this.topSeparator = localColorDrawable;
    this.bottomSeparator = localColorDrawable;
    this.textColor = -1;
    this.backgroundColor = -16777216;
    this.topPadding = dpToPx(20);
    this.separatorHeight = dpToPx(2);
    this.buttonPadding = dpToPx(10);
    this.textSize = dpToPx(16);
  }

  /**
   * Converts dp to pixels and truncates: 20 dp at density 1.5 gives 30.
   */
  private int dpToPx(int paramInt)
  {
    return (int)TypedValue.applyDimension(1, paramInt, this.context.getResources().getDisplayMetrics());
  }

  public final Drawable getButtonBackground()
  {
    // Only a StateListDrawable is replaced by the themed drawable; the gray default is returned as
    // is.
    if ((this.buttonBackground instanceof StateListDrawable))
    {
      TypedArray localTypedArray = this.context.getTheme().obtainStyledAttributes(null, R.styleable.ActionSheet, 2130771968, 0);
      this.buttonBackground = localTypedArray.getDrawable(3);
      localTypedArray.recycle();
    }
    return this.buttonBackground;
  }
}
