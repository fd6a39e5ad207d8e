package com.cyrino.saemobile.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text-entry dialog that is shown as soon as it is constructed; buttons are added afterwards.
 */
public final class InputDialog
{
  private Context context;
  private AlertDialog dialog;
  private EditText inputView;
  private LinearLayout buttonContainer;
  private TextView titleView;

  public InputDialog(Context paramContext)
  {
    this.context = paramContext;
    this.dialog = new AlertDialog.Builder(this.context).create();
    // show must come first: it installs the AlertDialog's own layout, which would overwrite
    // content set before it.
    this.dialog.show();
    Window localWindow = this.dialog.getWindow();
    localWindow.setContentView(2130903103);
    this.titleView = ((TextView)localWindow.findViewById(2131427606));
    this.inputView = ((EditText)localWindow.findViewById(2131427607));
    this.buttonContainer = ((LinearLayout)localWindow.findViewById(2131427608));
    // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText raise the soft keyboard inside an
    // AlertDialog; mode 5 asks for the keyboard to be always visible.
    localWindow.clearFlags(131072);
    localWindow.setSoftInputMode(5);
  }

  private int dpToPx(float paramFloat)
  {
    // Rounds to the nearest pixel: 26 dp at density 0.75 gives 20.
    return (int)(0.5F + paramFloat * this.context.getResources().getDisplayMetrics().density);
  }

  public final void addButton(String text, View.OnClickListener paramOnClickListener)
  {
    Button localButton = new Button(this.context);
    // WRAP_CONTENT in both directions; gravity 17 below centers the text.
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -2);
    localButton.setLayoutParams(localLayoutParams);
    localButton.setBackgroundResource(2130837595);
    localButton.setTextColor(Color.argb(255, 35, 159, 242));
    localButton.setText(text);
    localButton.setGravity(17);
    localButton.setTextSize(20.0F);
    localButton.setPadding(dpToPx(12.0F), 0, dpToPx(32.0F), dpToPx(26.0F));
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
    localButton.setPadding(0, 0, 0, dpToPx(26.0F));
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

  public final String getInputText()
  {
    String str = "null";
    if (this.inputView.getText() != null)
      str = this.inputView.getText().toString();
    return str;
  }

  public final void setTitle(String paramString)
  {
    this.titleView.setText(paramString);
  }
}
