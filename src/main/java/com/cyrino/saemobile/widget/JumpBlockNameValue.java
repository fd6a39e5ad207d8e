/*
 * Stacks a grey 13 sp title over a 15 sp value in a centred vertical column built in code, and the
 * value starts green.
 */
package com.cyrino.saemobile.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A block showing a name over its value; an alert turns the value red.
 */
public class JumpBlockNameValue extends LinearLayout {

	private TextView titleView;
	private TextView valueView;

	public JumpBlockNameValue(Context context) {
		this(context, null);
	}

	public JumpBlockNameValue(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		titleView.setTextColor(Color.GRAY);
		titleView.setGravity(Gravity.CENTER);
		addView(titleView);
		valueView = new TextView(context);
		valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		// Green is set only here, as the value's normal colour.
		valueView.setTextColor(Color.rgb(0, 150, 0));
		valueView.setGravity(Gravity.CENTER);
		addView(valueView);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setValue(String value) {
		valueView.setText(value);
	}

	/**
	 * No method here sets the colour back to green, so after this call the value stays red for the
	 * life of the view.
	 */
	public void setAlert() {
		valueView.setTextColor(Color.RED);
	}
}
