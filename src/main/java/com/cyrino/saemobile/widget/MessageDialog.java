/*
 * Builds and shows a dialog from the layout_materialdialog layout, with a title, a message and a
 * row of buttons. The dialog is visible as soon as it is constructed. Callers then fill in the
 * title and message, add buttons and dismiss it themselves, since added buttons only run the
 * listener they are given.
 */
package com.cyrino.saemobile.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrino.saemobile.R;

public final class MessageDialog
{
  private Context context;
  private AlertDialog dialog;
  private TextView messageView;
  private LinearLayout buttonContainer;
  private TextView titleView;

  public MessageDialog(Context context)
  {
    this.context = context;
    this.dialog = new AlertDialog.Builder(this.context).create();
    // The dialog is shown before its window content is replaced, since AlertDialog sets up its own
    // layout on first show.
    this.dialog.show();
    Window window = this.dialog.getWindow();
    window.setContentView(R.layout.layout_materialdialog);
    this.titleView = ((TextView)window.findViewById(R.id.title));
    this.messageView = ((TextView)window.findViewById(R.id.message));
    this.buttonContainer = ((LinearLayout)window.findViewById(R.id.buttonLayout));
  }

  private int dpToPx(float dp)
  {
    // Rounds to the nearest pixel: 10 dp at density 1.5 gives 15 + 0.5, truncated to 15.
    return (int)(0.5F + dp * this.context.getResources().getDisplayMetrics().density);
  }

  public final void addButton(String text, View.OnClickListener listener)
  {
    Button button = new Button(this.context);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    button.setLayoutParams(params);
    button.setBackgroundResource(R.drawable.material_card);
    button.setTextColor(Color.argb(255, 35, 159, 242));
    button.setText(text);
    button.setGravity(Gravity.CENTER);
    button.setTextSize(20.0F);
    // Unlike the plain button in the input dialog, this one also has a 10 dp top padding.
    button.setPadding(dpToPx(12.0F), dpToPx(10.0F), dpToPx(32.0F), dpToPx(26.0F));
    button.setOnClickListener(listener);
    this.buttonContainer.addView(button);
  }

  public final void addStackedButton(String text, View.OnClickListener listener)
  {
    Button button = new Button(this.context);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    button.setLayoutParams(params);
    button.setBackgroundResource(R.drawable.material_card);
    button.setText(text);
    button.setTextColor(Color.argb(222, 0, 0, 0));
    button.setTextSize(20.0F);
    button.setGravity(Gravity.CENTER);
    button.setPadding(0, dpToPx(10.0F), 0, dpToPx(26.0F));
    button.setOnClickListener(listener);
    // A second or later stacked button is inserted at index 1 with pixel margins of 20 left and 10
    // right. For example, with children A and B it lands between them.
    if (this.buttonContainer.getChildCount() > 0)
    {
      params.setMargins(20, 0, 10, 0);
      button.setLayoutParams(params);
      this.buttonContainer.addView(button, 1);
    }
    else
    {
      button.setLayoutParams(params);
      this.buttonContainer.addView(button);
    }
  }

  public final void dismiss()
  {
    this.dialog.dismiss();
  }

  public final void setMessage(String message)
  {
    this.messageView.setText(message);
  }

  public final void setTitle(String title)
  {
    this.titleView.setText(title);
  }
}
