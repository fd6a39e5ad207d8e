package com.cyrino.saemobile.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.cyrino.saemobile.StandIns;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
// The widgets need no more of the app than a plain Application.
public class RefreshableViewTest {

	@Test
	public void refreshStillRunningAtTheTimeoutStopsWithAToast() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RefreshableView view = new RefreshableView(activity);
		view.startRefreshing();
		// The timer's ticks come a few milliseconds late, as on a device.
		ShadowSystemClock.advanceBy(Duration.ofMillis(7));
		StandIns.idleFor(7000);

		assertEquals("网络加载超时，请重试", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, view.getChildAt(0).getVisibility());
	}
}
