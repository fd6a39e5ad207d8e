/*
 * Checks TouchImageView's double-tap zoom by laying the view out at a fixed 400 x 400 and reading
 * the image matrix's x scale after each pair of taps.
 */
package com.cyrino.saemobile.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// The widgets need no more of the app than a plain Application.
public class TouchImageViewTest {

	/**
	 * A tap is a DOWN followed 10 ms later by an UP at the same point; two taps in a row form the
	 * double tap.
	 */
	private static void tap(View view, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static float matrixScale(TouchImageView image) {
		float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		return values[Matrix.MSCALE_X];
	}

	@Test
	public void doubleTapZoomsInToMaxScaleAndBackToTheFittedImage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TouchImageView image = new TouchImageView(activity, null);
		activity.setContentView(image);
		image.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
		image.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		image.layout(0, 0, 400, 400);
		// Fitted: 200 x 100 pixels drawn at 400 x 200.
		assertEquals(2f, matrixScale(image), 0.001f);

		tap(image, 100, 200);
		tap(image, 100, 200);
		assertEquals(3f, image.currentScale, 0f);
		// The matrix scale is the fit scale times currentScale: 2 × 3 = 6. Zooming out sets
		// currentScale back to 1 and the matrix to 2.
		assertEquals(6f, matrixScale(image), 0.001f);

		tap(image, 100, 200);
		tap(image, 100, 200);
		assertEquals(1f, image.currentScale, 0f);
		assertEquals(2f, matrixScale(image), 0.001f);
	}
}
