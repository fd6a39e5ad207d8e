/*
 * Drives the analysis tab of the main screen under Robolectric, with the signed-in StandIns
 * backend, and checks its PV, UIP and bean pages. Each test opens the home tab and waits for its
 * app list before switching tabs. It then reads the fragment's private views by reflection and
 * recomputes the expected totals from the seeded JSON state, so the expectations follow whatever
 * that state holds. Date ranges are changed through the range dialog. Going offline means clearing
 * the active network in the shadow ConnectivityManager.
 */
package com.cyrino.saemobile.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrino.saemobile.R;
import com.cyrino.saemobile.StandIns;
import com.cyrino.saemobile.activities.ActivityAppDataAnalyse;
import com.cyrino.saemobile.activities.ActivityMainTabs;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

/** The analysis tab's PV, UIP and bean pages, for 30 days and for a week. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisTabTest {
	/**
	 * Every test runs under StandIns.signedIn(), and the seededTotal helper reads the state that
	 * the rule provides.
	 */
	@Rule
	public final TestRule standIns = StandIns.signedIn();
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set by openAnalysisTab, so each test must call it before reaching the date range view
	 * through this field.
	 */
	private ActivityMainTabs tabs;

	/**
	 * Reflection failures become an AssertionError, an unchecked error, so callers, including the
	 * polling lambdas, need no try block. A renamed fragment field fails the test here.
	 */
	private static Object field(FragmentDataAnalyse f, String name) {
		try {
			Field field = FragmentDataAnalyse.class.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(f);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The sum of the seeded series of the user's own apps over its last days (ending yesterday). */
	private static int seededTotal(String series, int days) throws Exception {
		JSONArray apps = StandIns.state().getJSONArray("apps");
		double total = 0;
		for (int i = 0; i < apps.length(); i++) {
			if (apps.getJSONObject(i).getBoolean("mine")) {
				JSONArray values = apps.getJSONObject(i).getJSONArray(series);
				for (int j = values.length() - days; j < values.length(); j++) {
					total += values.getDouble(j);
				}
			}
		}
		// Truncates rather than rounds, so a sum of 123.9 is expected on screen as 123.
		return (int) total;
	}

	/** The main screen, once the home tab has the apps, switched to the analysis tab. */
	private FragmentDataAnalyse openAnalysisTab() {
		// The activity is kept in the tabs field because the tests later click the date range view
		// through it.
		tabs = Robolectric.buildActivity(ActivityMainTabs.class).setup().get();
		final LinearLayout apps = (LinearLayout) tabs.findViewById(R.id.homePageList);
		// Waiting for the home rows first means FragmentHomePage.myApps is loaded before the
		// analysis tab is compared against it.
		assertTrue(StandIns.idleUntil(() -> apps.getChildCount() > 0));
		tabs.findViewById(R.id.tab_item_data_analyse).performClick();
		// The idle gives the tab switch's fragment transaction time to commit before the container
		// is queried.
		StandIns.idleFor(100);
		// The cast assumes the analysis fragment is now the one in the tab container, and it fails
		// otherwise.
		return (FragmentDataAnalyse) tabs.getSupportFragmentManager().findFragmentById(R.id.tab_content_container);
	}

	@Test
	public void pagesForThirtyDaysAndAWeekAndRowOpensTheApp() throws Exception {
		final FragmentDataAnalyse f = openAnalysisTab();
		// The pages are ready once the pv container exists and holds one row per own app.
		assertTrue(StandIns.idleUntil(() -> field(f, "pvContainer") != null
				&& ((LinearLayout) field(f, "pvContainer")).getChildCount() == FragmentHomePage.myApps.size()));

		assertEquals(String.valueOf(seededTotal("pv", 30)), ((TextView) field(f, "pvTotal")).getText().toString());
		assertEquals(String.valueOf(seededTotal("uip", 30)), ((TextView) field(f, "uipTotal")).getText().toString());
		assertTrue(((TextView) field(f, "beanTotal")).getText().length() > 0);
		// The default range has 30 X labels, and the line chart draws at most four apps: with 6
		// own apps it holds 4 data sets, with 2 it holds 2.
		assertEquals(30, f.pvLine.getData().getXVals().size());
		assertEquals(Math.min(4, FragmentHomePage.myApps.size()), f.pvLine.getData().getDataSets().size());
		assertTrue(f.pvPie.getData().getDataSet().getEntryCount() > 0);
		assertTrue(f.beanPie.getData().getDataSet().getEntryCount() > 0);
		assertEquals(FragmentHomePage.myApps.size(),
				((LinearLayout) field(f, "beanContainer")).getChildCount());

		// A week: the date range dialog's first item.
		tabs.findViewById(R.id.date_range).performClick();
		ShadowAlertDialog.getLatestAlertDialog();
		// Item 0 is the week range, whose line charts carry 6 X values, which matches seededTotal
		// with days = 6 below.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertTrue(StandIns.idleUntil(() -> f.pvLine.getData().getXVals().size() == 6
				&& f.uipLine.getData().getXVals().size() == 6 && f.beanLine.getData().getXVals().size() == 6));
		// The range view's text switches to the fragment's week label.
		assertEquals(f.weekLabel, ((TextView) tabs.findViewById(R.id.date_range)).getText().toString());
		assertEquals(String.valueOf(seededTotal("pv", 6)), ((TextView) field(f, "pvTotal")).getText().toString());
		assertEquals(String.valueOf(seededTotal("uip", 6)), ((TextView) field(f, "uipTotal")).getText().toString());

		// A row opens that app's analysis.
		while (shadowOf(app).getNextStartedActivity() != null) {
			// only the screens started from here count
		}
		// The container is captured once. The wait below rereads the field, but the click goes to
		// this instance's first child.
		LinearLayout rows = (LinearLayout) field(f, "pvContainer");
		assertTrue(StandIns.idleUntil(() -> ((LinearLayout) field(f, "pvContainer")).getChildCount() > 0));
		rows.getChildAt(0).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(ActivityAppDataAnalyse.class.getName(), next.getComponent().getClassName());
		// Each row's tag holds the app name that the started screen receives, and the chosen week
		// label travels as the time extra.
		assertEquals(rows.getChildAt(0).getTag(), next.getStringExtra("INTENT_PARAM_APP_NAME"));
		assertEquals(f.weekLabel, next.getStringExtra("time"));
	}

	@Test
	public void offlineMonthRangeShowsTheCachedFigures() throws Exception {
		// Waits until all three line charts have data, so the first 30-day load is complete before
		// the range changes.
		final FragmentDataAnalyse f = openAnalysisTab();
		assertTrue(StandIns.idleUntil(() -> f.pvLine.getData() != null && f.uipLine.getData() != null
				&& f.beanLine.getData() != null));
		// A week, online.
		tabs.findViewById(R.id.date_range).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertTrue(StandIns.idleUntil(() -> f.pvLine.getData().getXVals().size() == 6
				&& f.uipLine.getData().getXVals().size() == 6 && f.beanLine.getData().getXVals().size() == 6));

		// Offline: back to 30 days at once, from what the first load cached (the request that is
		// still sent has not been answered yet).
		int pvTotal = seededTotal("pv", 30);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what the app reads as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		tabs.findViewById(R.id.date_range).performClick();
		// Item 1 is the 30-day range. The assertions below run without idling, so the 30-day
		// figures must be drawn at once from what was cached.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// Returning to 30 days restores the default range label.
		assertEquals(f.defaultDateRange, ((TextView) tabs.findViewById(R.id.date_range)).getText().toString());
		assertEquals(30, f.pvLine.getData().getXVals().size());
		assertEquals(30, f.uipLine.getData().getXVals().size());
		assertEquals(30, f.beanLine.getData().getXVals().size());
		assertEquals(String.valueOf(pvTotal), ((TextView) field(f, "pvTotal")).getText().toString());
	}

	/**
	 * Counts the child views of the named private container, one per app row.
	 */
	private static int rows(FragmentDataAnalyse f, String container) {
		return ((LinearLayout) field(f, container)).getChildCount();
	}

	@Test
	public void offlinePullsStopTheirSpinnerAndTheNextRangeFillsEveryPage() throws Exception {
		final FragmentDataAnalyse f = openAnalysisTab();
		// Captures the own-app count now. The final wait expects every page to hold this many
		// rows.
		final int apps = FragmentHomePage.myApps.size();
		assertTrue(StandIns.idleUntil(() -> field(f, "pvContainer") != null && rows(f, "pvContainer") == apps));
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The live network info is saved so that it can be restored after the offline pulls.
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		// Offline, the bean page redraws the cached 30 days.
		f.beanRefresh.setRefreshing(true);
		// A fresh listener bound to the fragment is called directly instead of simulating a pull
		// gesture.
		new BeanPageRefreshListener(f).onRefresh();
		assertFalse(f.beanRefresh.isRefreshing());
		// A week, whose figures have not come yet: nothing cached, the pull only stops.
		tabs.findViewById(R.id.date_range).performClick();
		// The week is chosen while offline, so there are no cached week figures for the next pull
		// to draw.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		f.beanRefresh.setRefreshing(true);
		new BeanPageRefreshListener(f).onRefresh();
		assertFalse(f.beanRefresh.isRefreshing());
		// With the saved network back, the wait below expects week data and full rows on all three
		// pages without any further click.
		shadowOf(cm).setActiveNetworkInfo(online);
		// The week's three answers fill the rows of all three pages.
		assertTrue(StandIns.idleUntil(() -> f.pvLine.getData().getXVals().size() == 6
				&& f.uipLine.getData().getXVals().size() == 6 && f.beanLine.getData().getXVals().size() == 6
				&& rows(f, "pvContainer") == apps && rows(f, "uipContainer") == apps
				&& rows(f, "beanContainer") == apps));
	}
}
