/*
 * Builds a horizontal row in code: a 28 dp image, a label that takes all the width left over, and
 * a grey ">" arrow, with 12 dp padding on every side. Callers set the label, a normal and pressed
 * image pair, and a target activity class. The touch listener set in the constructor receives this
 * view. performJump starts the target with a plain Intent from the view's context.
 */
package com.cyrino.saemobile.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row with a picture, a label and an arrow; releasing a touch on it starts its target activity.
 * The picture shows its pressed image while the row is held.
 */
public class JumpBarWithPic extends LinearLayout {

	ImageView imageView;
	int normalImage;
	int pressedImage;
	private TextView textView;
	private Class<?> jumpTarget;

	public JumpBarWithPic(Context context) {
		this(context, null);
	}

	public JumpBarWithPic(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// The same 12 dp value is used as the padding and as the label's left margin, so the gaps
		// around the image match.
		int padding = dp(12);
		setPadding(padding, padding, padding, padding);
		imageView = new ImageView(context);
		addView(imageView, new LinearLayout.LayoutParams(dp(28), dp(28)));
		textView = new TextView(context);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		textView.setTextColor(Color.rgb(51, 51, 51));
		// Width 0 with weight 1 lets the label fill the space between the image and the arrow,
		// which keeps the arrow at the right end.
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1F);
		textParams.leftMargin = padding;
		addView(textView, textParams);
		TextView arrow = new TextView(context);
		arrow.setText(">");
		arrow.setTextColor(Color.GRAY);
		addView(arrow, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		setOnTouchListener(new JumpBarTouchListener(this));
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 12 dp at density
	 * 1.5 is 18.0 + 0.5, which gives 18.
	 */
	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5F);
	}

	public void setText(String text) {
		textView.setText(text);
	}

	/**
	 * Only the normal image is shown here; the pressed id is just stored.
	 */
	public void setImageResource(int normal, int pressed) {
		this.normalImage = normal;
		this.pressedImage = pressed;
		imageView.setImageResource(normal);
	}

	public void setClickJumpTarget(Class<?> target) {
		this.jumpTarget = target;
	}

	/** Starts the target activity, if one is set. */
	public void performJump() {
		if (jumpTarget != null)
			getContext().startActivity(new Intent(getContext(), jumpTarget));
	}
}
