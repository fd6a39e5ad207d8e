package com.cyrino.saemobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrino.saemobile.R;
import com.cyrino.saemobile.StandIns;
import com.cyrino.saemobile.fragments.FragmentDataAnalyse;
import com.cyrino.saemobile.fragments.FragmentHomePage;
import com.cyrino.saemobile.model.AppInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** For the app screens' tests: reaching an app's details the way a user does, and dialogs. */
final class AppScreens {
	private AppScreens() {
	}

	/** The stand-in's current record of the app. */
	static JSONObject app(String name) throws Exception {
		JSONArray apps = StandIns.state().getJSONArray("apps");
		for (int i = 0; i < apps.length(); i++) {
			if (apps.getJSONObject(i).getString("name").equals(name)) {
				return apps.getJSONObject(i);
			}
		}
		return null;
	}

	/** Signed in, on the home tab: taps the app's row (on the tab that lists it), opens its details. */
	static ActivityAppDetails openDetails(Application app, String name) throws Exception {
		final ActivityMainTabs tabs = Robolectric.buildActivity(ActivityMainTabs.class).setup().get();
		final LinearLayout list = (LinearLayout) tabs.findViewById(R.id.homePageList);
		final TextView userName = (TextView) tabs.findViewById(R.id.homePageName);
		assertTrue(StandIns.idleUntil(() -> list.getChildCount() > 0 && userName.getText().length() > 0));
		boolean mine = app(name).getBoolean("mine");
		if (!mine) {
			tabs.findViewById(R.id.homePageTabParticipation).performClick();
		}
		String appId = null;
		for (AppInfo info : mine ? FragmentHomePage.myApps : FragmentHomePage.participationApps) {
			if (info.name.equals(name)) {
				appId = info.appId;
			}
		}
		while (shadowOf(app).getNextStartedActivity() != null) {
			// only the screens started from here count
		}
		for (int i = 0; i < list.getChildCount(); i++) {
			if (list.getChildAt(i).getTag().equals(appId)) {
				list.getChildAt(i).performClick();
			}
		}
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(ActivityAppDetails.class.getName(), intent.getComponent().getClassName());
		final ActivityAppDetails details = Robolectric.buildActivity(ActivityAppDetails.class, intent)
				.setup().get();
		assertTrue(StandIns.idleUntil(() -> details.loadState == 0 && ActivityAppDetails.appDetail != null));
		return details;
	}

	/**
	 * Signed in, on the analysis tab (30 days): taps the app's row, opens its analysis. The tab has
	 * cached the figures that the analysis screen shows first.
	 */
	static ActivityAppDataAnalyse openAnalyse(Application app, String name) throws Exception {
		final ActivityMainTabs tabs = Robolectric.buildActivity(ActivityMainTabs.class).setup().get();
		final LinearLayout list = (LinearLayout) tabs.findViewById(R.id.homePageList);
		assertTrue(StandIns.idleUntil(() -> list.getChildCount() > 0));
		tabs.findViewById(R.id.tab_item_data_analyse).performClick();
		StandIns.idleFor(100);
		FragmentDataAnalyse analyse = (FragmentDataAnalyse) tabs.getSupportFragmentManager()
				.findFragmentById(R.id.tab_content_container);
		final java.lang.reflect.Field rowsField = FragmentDataAnalyse.class.getDeclaredField("pvContainer");
		rowsField.setAccessible(true);
		assertTrue(StandIns.idleUntil(() -> {
			try {
				LinearLayout rows = (LinearLayout) rowsField.get(analyse);
				return rows != null && rows.getChildCount() == FragmentHomePage.myApps.size();
			} catch (IllegalAccessException e) {
				return false;
			}
		}));
		while (shadowOf(app).getNextStartedActivity() != null) {
			// only the screens started from here count
		}
		LinearLayout rows = (LinearLayout) rowsField.get(analyse);
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (name.equals(rows.getChildAt(i).getTag())) {
				rows.getChildAt(i).performClick();
			}
		}
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(ActivityAppDataAnalyse.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ActivityAppDataAnalyse.class, intent).setup().get();
	}

	static void type(android.app.Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Types the password into the dialog that is showing and presses its button. */
	static void confirmWithPassword(String password, String button) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		((EditText) dialog.findViewById(R.id.dialog_edittext)).setText(password);
		StandIns.findText(dialog.getWindow().getDecorView(), button).performClick();
	}
}
