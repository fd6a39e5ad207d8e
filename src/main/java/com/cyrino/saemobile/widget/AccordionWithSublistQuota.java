/*
 * Builds a header and a sublist in code; the header holds a two-line title block and a right-hand
 * title, and the sublist starts gone. The sublist's visibility is the only open state: header taps
 * flip it, and setSubList sets it anew from its expanded argument each time it rebuilds the rows.
 */
package com.cyrino.saemobile.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrino.saemobile.model.ServiceStatus;

import java.util.LinkedList;

/**
 * A quota row: a title with a subtitle and a right-hand title; a tap on it opens or closes the list
 * of services with their states.
 */
public class AccordionWithSublistQuota extends LinearLayout {

	private final TextView titleView;
	private final TextView subTitleView;
	private final TextView rightTitleView;
	private final LinearLayout subList;

	public AccordionWithSublistQuota(Context context) {
		this(context, null);
	}

	public AccordionWithSublistQuota(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		int padding = dp(12);
		LinearLayout header = new LinearLayout(context);
		header.setOrientation(HORIZONTAL);
		header.setGravity(Gravity.CENTER_VERTICAL);
		header.setPadding(padding, padding, padding, padding);
		LinearLayout titles = new LinearLayout(context);
		titles.setOrientation(VERTICAL);
		titleView = text(context, 16, Color.rgb(51, 51, 51));
		titles.addView(titleView);
		subTitleView = text(context, 13, Color.GRAY);
		titles.addView(subTitleView);
		// Width 0 and weight 1 give the title block all the width the right title leaves free.
		header.addView(titles, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1F));
		rightTitleView = text(context, 13, Color.rgb(35, 159, 242));
		header.addView(rightTitleView);
		header.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toggle reads the current visibility, so it stays correct after setSubList
				// has opened or closed the list.
				subList.setVisibility(subList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
		addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		subList = new LinearLayout(context);
		subList.setOrientation(VERTICAL);
		// The left padding is twice the others, 24 dp, so the services sit indented under the
		// title.
		subList.setPadding(padding * 2, 0, padding, padding);
		subList.setVisibility(View.GONE);
		addView(subList, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private TextView text(Context context, int sp, int color) {
		TextView view = new TextView(context);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		view.setTextColor(color);
		return view;
	}

	private int dp(int value) {
		// Rounds to the nearest pixel: 12 at density 1.5 is 18, and 5 at density 1.5 is 7.5 + 0.5
		// = 8.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5F);
	}

	public void setTextTitle(String title) {
		titleView.setText(title);
	}

	public void setTextSubTitle(String subTitle) {
		subTitleView.setText(subTitle);
	}

	public void setTextRightTitle(String rightTitle) {
		rightTitleView.setText(rightTitle);
	}

	/** One row per service, name on the left and state on the right; open when expanded. */
	public void setSubList(LinkedList<ServiceStatus> services, boolean expanded) {
		// Removing the old rows first makes each call replace the list, so calling it twice does
		// not duplicate services; null leaves the list empty.
		subList.removeAllViews();
		if (services != null) {
			for (ServiceStatus service : services) {
				LinearLayout row = new LinearLayout(getContext());
				row.setOrientation(HORIZONTAL);
				row.setPadding(0, dp(4), 0, dp(4));
				TextView name = text(getContext(), 14, Color.rgb(102, 102, 102));
				name.setText(service.name);
				row.addView(name, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1F));
				TextView state = text(getContext(), 14, Color.rgb(102, 102, 102));
				state.setText(service.state);
				row.addView(state);
				subList.addView(row);
			}
		}
		// Passing false closes the list even if the user had opened it.
		subList.setVisibility(expanded ? View.VISIBLE : View.GONE);
	}
}
