/*
 * Checks that a touch on a PieChart reports the entry of the slice under it. Three entries of 1, 1
 * and 2 give slices of a quarter, a quarter and a half, and the hole is disabled. The 400 by 400
 * view is measured, laid out and drawn once, then tapped twice. The listener records each selected
 * Entry in the order of the taps.
 */
package com.cyrino.saemobile.charting.charts;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cyrino.saemobile.charting.data.ChartEntry;
import com.cyrino.saemobile.charting.data.Entry;
import com.cyrino.saemobile.charting.data.PieChartData;
import com.cyrino.saemobile.charting.data.PieDataSet;
import com.cyrino.saemobile.charting.listener.OnChartValueListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// The widgets need no more of the app than a plain Application.
public class PieChartTest {

	/**
	 * A down and an up at the same point, 10 ms apart, make one tap.
	 */
	private static void tap(View view, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void reportsTheSliceTouched() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PieChart pie = new PieChart(activity);
		activity.setContentView(pie, new ViewGroup.LayoutParams(400, 400));
		final List<Entry> selected = new ArrayList<Entry>();
		pie.setOnChartValueSelectedListener(new OnChartValueListener() {
			@Override
			public void onValueSelected(Entry e, int dataSetIndex) {
				selected.add(e);
			}
		});
		pie.setDrawHoleEnabled(false);
		ArrayList<ChartEntry> values = new ArrayList<ChartEntry>();
		values.add(new ChartEntry(1f, 0));
		values.add(new ChartEntry(1f, 1));
		values.add(new ChartEntry(2f, 2));
		PieDataSet set = new PieDataSet(values, null);
		// One colour is given for each of the three slices.
		set.setColors(new int[] { 0xFFFF0000, 0xFF00FF00, 0xFF0000FF });
		pie.setData(new PieChartData(Arrays.asList("a", "b", "c"), set));
		pie.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		pie.layout(0, 0, 400, 400);
		pie.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));

		// Clockwise from twelve o'clock: a quarter, a quarter, then the half on the left.
		tap(pie, 140, 170);
		// This point is 40 pixels right and 80 up, about 27 degrees, so it falls in the first
		// quarter, x index 0.
		tap(pie, 240, 120);

		// Two taps give two selections, in tap order: first the half with value 2, then entry 0.
		assertEquals(2, selected.size());
		assertEquals(2, selected.get(0).getXIndex());
		assertEquals(2f, selected.get(0).getVal(), 0f);
		assertEquals(0, selected.get(1).getXIndex());
	}
}
