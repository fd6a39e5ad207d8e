package com.cyrino.saemobile.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog with a title, a message and a row of buttons; it is shown as soon as it is constructed.
 */
public final class MessageDialog
{
  private Context context;
  private AlertDialog dialog;
  private TextView messageView;
  private LinearLayout buttonContainer;
  private TextView titleView;

  public MessageDialog(Context paramContext)
  {
    this.context = paramContext;
    this.dialog = new AlertDialog.Builder(this.context).create();
    // show must come first: it installs the AlertDialog's own layout, which would overwrite
    // content set before it.
    this.dialog.show();
    Window localWindow = this.dialog.getWindow();
    localWindow.setContentView(2130903104);
    this.titleView = ((TextView)localWindow.findViewById(2131427606));
    this.messageView = ((TextView)localWindow.findViewById(2131427610));
    this.buttonContainer = ((LinearLayout)localWindow.findViewById(2131427608));
  }

  private int dpToPx(float paramFloat)
  {
    // Rounds to the nearest pixel: 26 dp at density 0.75 gives 20.
    return (int)(0.5F + paramFloat * this.context.getResources().getDisplayMetrics().density);
  }

  public final void addButton(String text, View.OnClickListener paramOnClickListener)
  {
    Button localButton = new Button(this.context);
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -2);
    localButton.setLayoutParams(localLayoutParams);
    localButton.setBackgroundResource(2130837595);
    localButton.setTextColor(Color.argb(255, 35, 159, 242));
    localButton.setText(text);
    localButton.setGravity(17);
    localButton.setTextSize(20.0F);
    // Unlike the input dialog's buttons, these also get 10 dp of top padding.
    localButton.setPadding(dpToPx(12.0F), dpToPx(10.0F), dpToPx(32.0F), dpToPx(26.0F));
    localButton.setOnClickListener(paramOnClickListener);
    this.buttonContainer.addView(localButton);
  }

  public final void addStackedButton(String text, View.OnClickListener paramOnClickListener)
  {
    Button localButton = new Button(this.context);
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -2);
    localButton.setLayoutParams(localLayoutParams);
    localButton.setBackgroundResource(2130837595);
    localButton.setText(text);
    localButton.setTextColor(Color.argb(222, 0, 0, 0));
    localButton.setTextSize(20.0F);
    localButton.setGravity(17);
    localButton.setPadding(0, dpToPx(10.0F), 0, dpToPx(26.0F));
    localButton.setOnClickListener(paramOnClickListener);
    // Later stacked buttons are inserted at index 1, just after the first child, with side margins
    // of 20 and 10 raw pixels, not dp.
    if (this.buttonContainer.getChildCount() > 0)
    {
      localLayoutParams.setMargins(20, 0, 10, 0);
      localButton.setLayoutParams(localLayoutParams);
      this.buttonContainer.addView(localButton, 1);
    }
    else
    {
      localButton.setLayoutParams(localLayoutParams);
      this.buttonContainer.addView(localButton);
    }
  }

  public final void dismiss()
  {
    this.dialog.dismiss();
  }

  public final void setMessage(String paramString)
  {
    this.messageView.setText(paramString);
  }

  public final void setTitle(String paramString)
  {
    this.titleView.setText(paramString);
  }
}
