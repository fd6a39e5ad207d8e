/*
 * Checks SwipeRefreshAndLoadLayout in BOTH mode on a plain Activity, using synthetic touch
 * gestures. A downward drag from near the top must start one refresh, and an upward drag over
 * content that fits must ask for one more load. The two counters record the listener calls.
 */
package com.cyrino.saemobile.swiperefreshandload.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
// The widgets need no more of the app than a plain Application.
public class SwipeRefreshAndLoadLayoutTest {

	/**
	 * Counts of onRefreshStart and onLoadMore calls made through the listener.
	 */
	private int starts;
	private int loadMores;

	/**
	 * Sends DOWN, ten evenly spaced MOVEs 16 ms apart, then UP. From 50 to 300, the moves land at
	 * 75, 100 and so on up to 300.
	 */
	private static void drag(View view, float fromY, float toY) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(0, i * 16, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	@Test
	public void pullDownRefreshesAndPullUpAtTheEndLoadsMore() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A single empty child has no scrollable content, so it sits at both the top and the end.
		SwipeRefreshAndLoadLayout layout = new SwipeRefreshAndLoadLayout(activity);
		layout.addView(new View(activity));
		activity.setContentView(layout);
		layout.setMode(RefreshMode.BOTH);
		layout.setOnRefreshListener(new RefreshListener() {
			@Override
			public void onRefreshStart() {
				starts++;
			}

			@Override
			public void onLoadMore() {
				loadMores++;
			}
		});
		// The layout is measured and laid out by hand at 320 by 470, so touch handling sees real
		// bounds without waiting for a layout pass.
		layout.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
		layout.layout(0, 0, 320, 470);

		// A 250 px pull down starts exactly one refresh and no load.
		drag(layout, 50, 300);
		assertEquals(1, starts);
		assertEquals(0, loadMores);

		// Clears the refreshing state left by the first drag before the pull up.
		layout.setRefreshing(false);
		// A 250 px pull up adds one load without a second refresh.
		drag(layout, 400, 150);
		assertEquals(1, starts);
		assertEquals(1, loadMores);
	}
}
