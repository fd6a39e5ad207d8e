package com.cyrino.saemobile.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
// The widgets need no more of the app than a plain Application.
public class BadgeViewTest {

	@Test
	public void showsTheCountItIsGivenOverItsTarget() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout bar = new LinearLayout(activity);
		ToggleImageTab tab = new ToggleImageTab(activity, null);
		bar.addView(tab);
		activity.setContentView(bar);

		BadgeView badge = new BadgeView(activity, tab);
		badge.setBadgePosition(2);
		assertEquals(View.GONE, badge.getVisibility());

		badge.showBadge(3);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("3", badge.getText().toString());
		assertSame(tab.getParent(), badge.getParent());
	}
}
