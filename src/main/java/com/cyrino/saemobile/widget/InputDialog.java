/*
 * Builds and shows a dialog from the layout_edittextdialog layout, with a title, a text field and
 * a row of buttons. The constructor shows the dialog at once and keeps the soft keyboard visible.
 * Callers then set the title, add buttons whose listeners can read getInputText, and call dismiss
 * when done.
 */
package com.cyrino.saemobile.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrino.saemobile.R;

public final class InputDialog
{
  private Context context;
  private AlertDialog dialog;
  private EditText inputView;
  private LinearLayout buttonContainer;
  private TextView titleView;

  public InputDialog(Context context)
  {
    this.context = context;
    this.dialog = new AlertDialog.Builder(this.context).create();
    // show() comes before setContentView because AlertDialog installs its own layout when first
    // shown, which would replace content set earlier.
    this.dialog.show();
    Window window = this.dialog.getWindow();
    window.setContentView(R.layout.layout_edittextdialog);
    this.titleView = ((TextView)window.findViewById(R.id.title));
    this.inputView = ((EditText)window.findViewById(R.id.dialog_edittext));
    this.buttonContainer = ((LinearLayout)window.findViewById(R.id.buttonLayout));
    // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText raise the soft keyboard inside an
    // AlertDialog.
    window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
  }

  private int dpToPx(float dp)
  {
    // Converts dp to pixels, rounding to the nearest: 12 dp at density 1.33 is 15.96, plus 0.5
    // gives 16.46, truncated to 16.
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
    // Padding is in dp: left 12, top 0, right 32, bottom 26. The label therefore sits up and to
    // the left within the card background.
    button.setPadding(dpToPx(12.0F), 0, dpToPx(32.0F), dpToPx(26.0F));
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
    button.setPadding(0, 0, 0, dpToPx(26.0F));
    button.setOnClickListener(listener);
    // When buttons are already present, the stacked button goes in at index 1, right after the
    // first child, with margins in raw pixels rather than dp. In an empty row it is simply
    // appended.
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

  public final String getInputText()
  {
    // When the field holds no text object, the method returns the four-letter string "null", not a
    // null reference.
    String text = "null";
    if (this.inputView.getText() != null)
      text = this.inputView.getText().toString();
    return text;
  }

  public final void setTitle(String title)
  {
    this.titleView.setText(title);
  }
}
