/*
 * Checks that an AccordionWithDelete placed in a bare Activity hands the position given to
 * setOnDeleteListener to its callback when the delete button is clicked.
 */
package com.cyrino.saemobile.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.cyrino.saemobile.R;
import com.cyrino.saemobile.utils.IntCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
// The widgets need no more of the app than a plain Application.
public class AccordionWithDeleteTest {

	@Test
	public void deleteHandsItsPositionToTheCallback() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AccordionWithDelete row = new AccordionWithDelete(activity, null);
		activity.setContentView(row);
		final List<Integer> deleted = new ArrayList<Integer>();
		row.setTextTitle("title");
		row.setOnDeleteListener(new IntCallback() {
			@Override
			public void onResult(int code) {
				deleted.add(code);
			}
		}, 7);

		row.findViewById(R.id.accordion_header).performClick();
		row.findViewById(R.id.accordion_delete_button).performClick();

		assertEquals(1, deleted.size());
		assertEquals(7, (int) deleted.get(0));
	}
}
