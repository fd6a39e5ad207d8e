package com.cyrino.saemobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A column whose first row says it is refreshing while a refresh runs. A refresh that is not
 * stopped within the timeout is stopped by RefreshTimeoutTimer, with a toast.
 */
public class RefreshableView extends LinearLayout {

	Context context;
	private final TextView header;
	private RefreshTimeoutTimer timer;

	public RefreshableView(Context context) {
		this(context, null);
	}

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(VERTICAL);
		header = new TextView(context);
		header.setText("正在刷新…");
		header.setGravity(Gravity.CENTER);
		header.setVisibility(View.GONE);
		addView(header, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void startRefreshing() {
		header.setVisibility(View.VISIBLE);
		if (timer != null)
			timer.cancel();
		timer = new RefreshTimeoutTimer(this, 6000L, 1000L);
		timer.start();
	}

	public void stopRefreshing() {
		if (timer != null)
			timer.cancel();
		timer = null;
		header.setVisibility(View.GONE);
	}
}
