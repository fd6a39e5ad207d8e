package com.cyrino.saemobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cyrino.saemobile.activities.ActivityLaunch;
import com.cyrino.saemobile.activities.ActivityMainTabs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher entry and the splash screen's choice after its 2 s. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Rule
	public final TestRule standIns = StandIns.started();
	private final Application app = RuntimeEnvironment.getApplication();

	/** Starts the manifest's launcher activity, waits out the splash, answers the next screen. */
	private String screenAfterSplash() {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The manifest's launcher entry must point at the splash screen, otherwise the choice
		// checked below is not what a user would see.
		assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
		Robolectric.buildActivity(SplashActivity.class, launcher).setup();
		// Moves the paused main looper's clock on by 2000 ms, so the splash screen's delayed start
		// of the next activity runs.
		StandIns.idleFor(2000);
		return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void withoutTokenOpensLaunch() {
		assertEquals(ActivityLaunch.class.getName(), screenAfterSplash());
	}

	@Test
	public void withValidTokenOpensMainTabs() throws Exception {
		// signIn stores a session stamped now with a 7-day lifetime.
		StandIns.signIn(app);
		assertEquals(ActivityMainTabs.class.getName(), screenAfterSplash());
	}

	@Test
	public void withExpiredTokenOpensLaunch() throws Exception {
		String token = StandIns.sae().api().issueToken();
		// The login is stamped 8 days ago and the lifetime is 7 × 86400 = 604800 seconds, so the
		// session ran out one day ago.
		StandIns.storeSession(app, token, System.currentTimeMillis() - 8L * 86400 * 1000, 7 * 86400);
		assertEquals(ActivityLaunch.class.getName(), screenAfterSplash());
	}
}
