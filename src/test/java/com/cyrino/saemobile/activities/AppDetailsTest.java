/*
 * Reaches an app's details screen through the home tab with AppScreens.openDetails and checks the
 * version, budget, URL and service-state grid against the app's seeded record. Pull to refresh is
 * fired through the layout's private listener, and the test then waits for the reload. A second
 * test opens an app the account only participates in and checks that its edit and quota rows start
 * no screen.
 */
package com.cyrino.saemobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TableLayout;

import com.cyrino.saemobile.R;
import com.cyrino.saemobile.StandIns;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** An app's details from the stand-in; pull to refresh; read-only for participants. */
@RunWith(RobolectricTestRunner.class)
public class AppDetailsTest {
	@Rule
	public final TestRule standIns = StandIns.signedIn();
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void showsUrlVersionBudgetAndServiceStates() throws Exception {
		final ActivityAppDetails details = AppScreens.openDetails(app, "demoapp");
		JSONObject seeded = AppScreens.app("demoapp");
		assertEquals(details.getString(R.string.app_version_last) + seeded.getString("default_version"),
				StandIns.text(details, R.id.value_app_current_version));
		int budget = seeded.getInt("budget");
		// A negative budget shows the no_bean string; otherwise the count is followed by 颗云豆, so
		// 500 gives "500颗云豆".
		assertEquals(budget < 0 ? details.getString(R.string.no_bean) : budget + "颗云豆",
				StandIns.text(details, R.id.value_app_quota_beans));
		String url = StandIns.text(details, R.id.value_app_url);
		assertTrue(url, url.contains("demoapp"));

		final TableLayout grid = (TableLayout) details.findViewById(R.id.value_app_status);
		assertTrue(StandIns.idleUntil(() -> grid.getChildCount() > 0));
		JSONArray states = seeded.getJSONArray("service_stat");
		// The grid holds three states per table row, rounded up: 7 states need 3 rows, and 6 need
		// 2.
		assertEquals((states.length() + 2) / 3, grid.getChildCount());
		assertNotNull(StandIns.findText(grid, "MySQL"));
		assertNotNull(StandIns.findText(grid, "异常"));

		// Pull to refresh: the layout's listener reloads both requests.
		SwipeRefreshLayout refresh = (SwipeRefreshLayout) details.findViewById(R.id.refresh_layout);
		// SwipeRefreshLayout keeps its listener in the private mListener field, and reading it by
		// reflection fires onRefresh without simulating a drag.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
		// Right after the refresh starts, loadState is 2, and the test waits for it to return to 0
		// before checking the reloaded states.
		assertEquals(2, details.loadState);
		assertTrue(StandIns.idleUntil(() -> details.loadState == 0));
		// serviceStates is static, so its size shows what the reload stored.
		assertEquals(states.length(), ActivityAppDetails.serviceStates.states.size());
	}

	@Test
	public void participatingAppIsReadOnly() throws Exception {
		String participated = null;
		JSONArray apps = StandIns.state().getJSONArray("apps");
		// The last app not marked mine is picked, and openDetails switches to the participation
		// tab for it.
		for (int i = 0; i < apps.length(); i++) {
			if (!apps.getJSONObject(i).getBoolean("mine")) {
				participated = apps.getJSONObject(i).getString("name");
			}
		}
		ActivityAppDetails details = AppScreens.openDetails(app, participated);
		assertEquals(details.getString(R.string.no_data), StandIns.text(details, R.id.value_app_current_version));
		assertEquals(details.getString(R.string.quota_null), StandIns.text(details, R.id.value_app_quota_beans));
		// openDetails has already consumed every started activity, so a null below means neither
		// tap started a screen.
		details.findViewById(R.id.details_app_edition).performClick();
		details.findViewById(R.id.details_app_quota).performClick();
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
