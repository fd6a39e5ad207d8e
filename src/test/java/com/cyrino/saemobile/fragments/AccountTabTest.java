/*
 * Opens the main tabs, waits until the home tab shows the user's name, switches to the account tab
 * and compares its name and bean texts with the "user" object in StandIns.state(). It then empties
 * the application's record of started activities, so that each of the five bar clicks can be
 * matched in order with the one screen it starts.
 */
package com.cyrino.saemobile.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import com.cyrino.saemobile.R;
import com.cyrino.saemobile.StandIns;
import com.cyrino.saemobile.activities.ActivityAcountMyBill;
import com.cyrino.saemobile.activities.ActivityAcountMyInfo;
import com.cyrino.saemobile.activities.ActivityAcountQuota;
import com.cyrino.saemobile.activities.ActivityAcountSetSafePW;
import com.cyrino.saemobile.activities.ActivityMainTabs;
import com.cyrino.saemobile.activities.ActivitySetNotification;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account tab's profile and beans, and each bar's screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountTabTest {
	@Rule
	public final TestRule standIns = StandIns.signedIn();
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void showsProfileAndOpensEachBar() throws Exception {
		JSONObject user = StandIns.state().getJSONObject("user");
		final ActivityMainTabs tabs = Robolectric.buildActivity(ActivityMainTabs.class).setup().get();
		// The home tab caches the user info that the account tab shows.
		assertTrue(StandIns.idleUntil(
				() -> ((TextView) tabs.findViewById(R.id.homePageName)).getText().length() > 0));
		tabs.findViewById(R.id.tab_item_account_setting).performClick();
		// Gives the tab switch 100 ms of the clock to run before the account texts are read.
		StandIns.idleFor(100);

		assertEquals(user.getString("name"),
				((TextView) tabs.findViewById(R.id.accountPageName)).getText().toString());
		// The total shown is restbeans plus paid; for example, restbeans 120 and paid 30 show as
		// "150".
		assertEquals(String.valueOf(user.getInt("restbeans") + user.getInt("paid")),
				((TextView) tabs.findViewById(R.id.accountPageBeans)).getText().toString());
		// The summary puts the paid figure first and the free figure second, each followed by its
		// unit text.
		assertEquals(user.getInt("paid") + "付费云豆 + " + user.getInt("free") + "免费云豆",
				((TextView) tabs.findViewById(R.id.accountPageBeansSummary)).getText().toString());

		int[] bars = { R.id.accountPageMyInfo, R.id.accountPageQuota, R.id.accountPageBill,
				R.id.accountPageSafePW, R.id.accountPageNotification };
		Class<?>[] screens = { ActivityAcountMyInfo.class, ActivityAcountQuota.class,
				ActivityAcountMyBill.class, ActivityAcountSetSafePW.class, ActivitySetNotification.class };
		// Each call removes one recorded start, and the loop ends when none are left.
		while (shadowOf(app).getNextStartedActivity() != null) {
			// only the screens started from here count
		}
		// The bars and screens arrays are paired by index, so they must keep the same length and
		// order.
		for (int i = 0; i < bars.length; i++) {
			tabs.findViewById(bars[i]).performClick();
			assertEquals(screens[i].getName(),
					shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
