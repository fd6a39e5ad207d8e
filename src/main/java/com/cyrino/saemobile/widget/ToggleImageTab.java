/*
 * Builds a centred vertical column in code: a 36x30 dp frame holding a centred 28 dp icon with an
 * 8 dp red oval pinned to its top-right corner, above an 11 sp label. select and unselect set the
 * view's selected state, which a ViewGroup passes down to its children. That lets a selector
 * drawable given to setDrawable switch at the same time as the label colour.
 */
package com.cyrino.saemobile.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bottom tab: an icon over a label. Selecting it puts the icon's drawable in its selected state
 * and turns the label blue; a red dot on the icon marks news.
 */
public class ToggleImageTab extends LinearLayout {

	private static final int COLOR_SELECTED = Color.rgb(35, 159, 242);
	private static final int COLOR_NORMAL = Color.rgb(128, 128, 128);

	private ImageView imageView;
	private TextView textView;
	private View noticeView;

	public ToggleImageTab(Context context) {
		this(context, null);
	}

	public ToggleImageTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		// Makes the tab take touches and clicks even though it has no click listener of its own.
		setClickable(true);
		FrameLayout iconFrame = new FrameLayout(context);
		imageView = new ImageView(context);
		iconFrame.addView(imageView, new FrameLayout.LayoutParams(dp(28), dp(28), Gravity.CENTER));
		noticeView = new View(context);
		GradientDrawable dot = new GradientDrawable();
		dot.setShape(GradientDrawable.OVAL);
		dot.setColor(Color.RED);
		noticeView.setBackgroundDrawable(dot);
		// The dot starts hidden and is shown only by showNotice.
		noticeView.setVisibility(View.GONE);
		iconFrame.addView(noticeView, new FrameLayout.LayoutParams(dp(8), dp(8), Gravity.TOP | Gravity.RIGHT));
		// The frame is wider and taller than the icon, which leaves a 4 dp gap at each side and 1
		// dp above. The dot at the top-right corner therefore sits partly beside the icon rather
		// than fully on it.
		addView(iconFrame, new LinearLayout.LayoutParams(dp(36), dp(30)));
		textView = new TextView(context);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		textView.setGravity(Gravity.CENTER);
		addView(textView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Starts every tab in the unselected state, so the label is grey before any call to
		// select.
		unselect();
	}

	/**
	 * Rounds to the nearest pixel. For example, 8 dp at density 3.0 is 24.0 + 0.5, which gives 24.
	 */
	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5F);
	}

	public void setDrawable(int resId) {
		imageView.setImageResource(resId);
	}

	public void setText(String text) {
		textView.setText(text);
	}

	public void select() {
		setSelected(true);
		textView.setTextColor(COLOR_SELECTED);
	}

	public void unselect() {
		setSelected(false);
		textView.setTextColor(COLOR_NORMAL);
	}

	public void showNotice() {
		noticeView.setVisibility(View.VISIBLE);
	}

	public void hideNotice() {
		noticeView.setVisibility(View.GONE);
	}
}
