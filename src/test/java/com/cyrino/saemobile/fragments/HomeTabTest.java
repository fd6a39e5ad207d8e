/*
 * Checks the home tab of the main screen against the signed-in StandIns state: the profile name,
 * level label and bean count, the own and participation app lists, and the details screen that a
 * row opens. One test clears every app's mine flag before the screen starts, so the participation
 * list is the only one filled. Another issues a new token first, so the screen meets a superseded
 * session. That test expects a non-cancelable exit dialog, a cleared stored token, and no exit
 * receiver left behind.
 */
package com.cyrino.saemobile.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrino.saemobile.R;
import com.cyrino.saemobile.StandIns;
import com.cyrino.saemobile.activities.ActivityAppDetails;
import com.cyrino.saemobile.activities.ActivityMainTabs;
import com.cyrino.saemobile.activities.ActivityMoreAboutus;
import com.cyrino.saemobile.model.storage.AccountPrefs;
import com.cyrino.saemobile.utils.http.ServiceLabels;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The home tab's profile, beans and app lists from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
	@Rule
	public final TestRule standIns = StandIns.signedIn();
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void showsProfileAndAppsAndOpensDetails() throws Exception {
		// The expected profile values come from the seeded state, read before the screen loads.
		JSONObject user = StandIns.state().getJSONObject("user");
		final ActivityMainTabs tabs = Robolectric.buildActivity(ActivityMainTabs.class).setup().get();
		final LinearLayout list = (LinearLayout) tabs.findViewById(R.id.homePageList);
		// Both the name and the list must be filled before anything is compared, since they may
		// arrive separately.
		assertTrue(StandIns.idleUntil(() -> StandIns.text(tabs, R.id.homePageName).length() > 0
				&& list.getChildCount() > 0));

		assertEquals(user.getString("name"), StandIns.text(tabs, R.id.homePageName));
		// The level code from the state is shown through the ServiceLabels.labels mapping, not as
		// is.
		assertEquals(ServiceLabels.labels.get(user.getString("level")), StandIns.text(tabs, R.id.homePageLevel));
		// Beans shown are restbeans plus paid: 10 and 5 display as 15.
		assertEquals(String.valueOf(user.getInt("restbeans") + user.getInt("paid")),
				StandIns.text(tabs, R.id.accountPageBeans));
		assertEquals(FragmentHomePage.myApps.size(), list.getChildCount());
		String firstApp = ((TextView) list.getChildAt(0).findViewById(R.id.myAppsListAppName)).getText()
				.toString();
		assertEquals(FragmentHomePage.myApps.get(0).cnName, firstApp);

		// The tab click refills the same LinearLayout with participation apps, with no idle
		// needed.
		tabs.findViewById(R.id.homePageTabParticipation).performClick();
		assertEquals(FragmentHomePage.participationApps.size(), list.getChildCount());
		assertTrue(list.getChildCount() > 0);

		tabs.findViewById(R.id.homePageTabMyApps).performClick();
		while (shadowOf(app).getNextStartedActivity() != null) {
			// only the screens started from here count
		}
		// The first row under the own-apps tab is myApps.get(0).
		list.getChildAt(0).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(ActivityAppDetails.class.getName(), next.getComponent().getClassName());
		assertEquals(FragmentHomePage.myApps.get(0).appId, next.getStringExtra("INTENT_PARAM_APP_ID"));
		// An own app opens with APP_PERMISSION 0. The -1 default would mean the extra was missing.
		assertEquals(0, next.getIntExtra("APP_PERMISSION", -1));
	}

	@Test
	public void aUserWithoutOwnAppsSeesTheAppsHeTakesPartIn() throws Exception {
		// Edits the live state before the activity is built, so that the first load already finds
		// no own apps.
		final JSONArray apps = StandIns.sae().api().state().getJSONArray("apps");
		for (int i = 0; i < apps.length(); i++) {
			apps.getJSONObject(i).put("mine", false);
		}
		final ActivityMainTabs tabs = Robolectric.buildActivity(ActivityMainTabs.class).setup().get();
		// Waits on the static participation list that the load fills. The tab click afterwards
		// only renders it.
		assertTrue(StandIns.idleUntil(() -> FragmentHomePage.participationApps.size() == apps.length()));
		tabs.findViewById(R.id.homePageTabParticipation).performClick();
		assertEquals(apps.length(), ((LinearLayout) tabs.findViewById(R.id.homePageList)).getChildCount());
	}

	@Test
	public void signedInElsewhereShowsTheExitDialog() throws Exception {
		// Another device signs in: this device's token is no longer the current one (code 40003).
		StandIns.sae().api().issueToken();
		// The controller is kept so that the activity can be destroyed once the dialog has been
		// handled.
		ActivityController<ActivityMainTabs> controller = Robolectric.buildActivity(ActivityMainTabs.class).setup();
		final ActivityMainTabs tabs = controller.get();
		// The update prompt may show beside it.
		final Dialog[] dialog = new Dialog[1];
		// Finds the dialog by its message text. The array lets the lambda hand the match back,
		// since the update dialog may also be showing.
		assertTrue(StandIns.idleUntil(() -> (dialog[0] = StandIns.shownDialog(
				tabs.getString(R.string.tip_other_place_logined))) != null));
		// The dialog cannot be dismissed by back or by touching outside, so confirming is the only
		// way out.
		assertFalse(shadowOf(dialog[0]).isCancelable());

		((AlertDialog) dialog[0]).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After the positive button, the screen must be finishing and the access token must read
		// back as the text null.
		StandIns.idleFor(100);
		assertTrue(tabs.isFinishing());
		assertEquals("null", AccountPrefs.getString(app, AccountPrefs.KEY_ACCESS_TOKEN));

		// Neither the closed screen nor one opened and closed since keeps its exit receiver.
		controller.destroy();
		// A second screen built and destroyed must also leave no exit receiver registered.
		Robolectric.buildActivity(ActivityMoreAboutus.class).setup().destroy();
		assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("ExitListenerReceiver")));
	}
}
