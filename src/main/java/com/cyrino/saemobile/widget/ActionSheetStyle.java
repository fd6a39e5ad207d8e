/*
 * Holds the colors, drawables and pixel sizes an action sheet is drawn with, all set to fixed
 * defaults at construction. Sizes are given in dp and converted to pixels through the context's
 * display metrics. The context is also kept for getButtonBackground, which may read a themed
 * drawable later.
 */
package com.cyrino.saemobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;

import com.cyrino.saemobile.R;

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
  
  public ActionSheetStyle(Context context)
  {
    this.context = context;
    this.transparentDrawable = new ColorDrawable(Color.TRANSPARENT);
    this.blackDrawable = new ColorDrawable(Color.BLACK);
    ColorDrawable gray = new ColorDrawable(Color.GRAY);
    this.grayDrawable = gray;
    // One gray ColorDrawable instance backs the gray, button and both separator fields, so all
    // four refer to the same object.
    this.buttonBackground = gray;
    this.topSeparator = gray;
    this.bottomSeparator = gray;
    this.textColor = Color.WHITE;
    this.backgroundColor = Color.BLACK;
    this.topPadding = dpToPx(20);
    this.separatorHeight = dpToPx(2);
    this.buttonPadding = dpToPx(10);
    this.textSize = dpToPx(16);
  }

  private int dpToPx(int dp)
  {
    // applyDimension returns a float and the cast truncates it: 16 dp at density 1.33 gives 21.28,
    // stored as 21.
    return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.context.getResources().getDisplayMetrics());
  }

  public final Drawable getButtonBackground()
  {
    // Only a StateListDrawable is swapped for the theme's middle-button drawable; the default gray
    // ColorDrawable is returned unchanged.
    if ((this.buttonBackground instanceof StateListDrawable))
    {
      TypedArray attributes = this.context.getTheme().obtainStyledAttributes(null, R.styleable.ActionSheet, R.attr.actionSheetStyle, 0);
      this.buttonBackground = attributes.getDrawable(R.styleable.ActionSheet_otherButtonMiddleBackground);
      attributes.recycle();
    }
    return this.buttonBackground;
  }
}
