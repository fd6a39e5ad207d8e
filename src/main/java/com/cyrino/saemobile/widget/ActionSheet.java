package com.cyrino.saemobile.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A column of buttons over the bottom of a container. A tap on a button reports its index to the
 * callback and closes the sheet; closing removes the sheet's view from the container.
 */
public class ActionSheet {

	ViewGroup container;
	View view;
	private final ActionSheetCallback callback;

	public ActionSheet(Context context, ViewGroup container, String[] items, ActionSheetCallback callback) {
		this.container = container;
		this.callback = callback;
		ActionSheetStyle style = new ActionSheetStyle(context);
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		column.setBackgroundColor(style.backgroundColor);
		column.setPadding(style.buttonPadding, style.topPadding, style.buttonPadding, style.buttonPadding);
		for (int i = 0; i < items.length; i++) {
			final int index = i;
			Button button = new Button(context);
			button.setText(items[i]);
			button.setTextColor(style.textColor);
			button.setTextSize(0, style.textSize);
			button.setBackgroundDrawable(style.getButtonBackground());
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ActionSheet.this.callback.onItemClick(index);
					dismiss();
				}
			});
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.topMargin = i == 0 ? 0 : style.separatorHeight;
			column.addView(button, params);
		}
		view = column;
	}

	public void show() {
		container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	/** Removes the view on the next frame, so that it can be called from the view's own click. */
	public void dismiss() {
		container.post(new ActionSheetRemover(this));
		callback.onSheetClosed(this);
	}
}
