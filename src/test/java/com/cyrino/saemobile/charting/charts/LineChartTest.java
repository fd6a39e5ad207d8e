/*
 * Renders a LineChart holding two data sets into its own 400 by 300 bitmap and counts the pixels
 * that exactly match each set's colour. A set counts as drawn only if more than 20 pixels carry
 * its colour. The chart is measured, laid out and drawn directly on the canvas, so no frame or
 * window drawing is involved.
 */
package com.cyrino.saemobile.charting.charts;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.cyrino.saemobile.charting.data.ChartData;
import com.cyrino.saemobile.charting.data.ChartDataSet;
import com.cyrino.saemobile.charting.data.ChartEntry;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes Canvas drawing write real pixels into the bitmap, which the pixel
 * counts depend on.
 */
@RunWith(RobolectricTestRunner.class)
// The widgets need no more of the app than a plain Application.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LineChartTest {

	/**
	 * Entry i takes x index i, and the line and its circles share one colour, so both add to that
	 * colour's count.
	 */
	private static ChartDataSet line(int color, float... values) {
		ArrayList<ChartEntry> entries = new ArrayList<ChartEntry>();
		for (int i = 0; i < values.length; i++)
			entries.add(new ChartEntry(values[i], i));
		ChartDataSet set = new ChartDataSet(entries, "app" + color);
		set.setLineWidth(2.5f);
		set.setCircleSize(4f);
		set.setColor(color);
		set.setCircleColor(color);
		return set;
	}

	/**
	 * Only exact ARGB matches count, so edge pixels blended with the background are left out; this
	 * is why the threshold is kept low.
	 */
	private static int count(Bitmap bitmap, int color) {
		int n = 0;
		for (int x = 0; x < bitmap.getWidth(); x++)
			for (int y = 0; y < bitmap.getHeight(); y++)
				if (bitmap.getPixel(x, y) == color)
					n++;
		return n;
	}

	@Test
	public void drawsEveryDataSetInItsColour() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LineChart chart = new LineChart(activity);
		activity.setContentView(chart, new ViewGroup.LayoutParams(400, 300));
		// The legend would show both colours on its own.
		chart.setDrawLegend(false);
		// Color.rgb gives full alpha, so these values can equal what getPixel returns for fully
		// painted pixels.
		int red = Color.rgb(230, 30, 40);
		int blue = Color.rgb(20, 60, 220);
		chart.setData(new ChartData(Arrays.asList("05-01", "05-02", "05-03", "05-04", "05-05"),
				Arrays.asList(line(red, 1f, 3f, 2f, 5f, 4f), line(blue, 6f, 4f, 3f, 2f, 1f))));
		// The chart needs a size before draw, so it is measured and laid out by hand at the
		// bitmap's size.
		chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		chart.layout(0, 0, 400, 300);
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		chart.draw(new Canvas(bitmap));

		assertTrue(count(bitmap, red) > 20);
		assertTrue(count(bitmap, blue) > 20);
	}
}
