/*
 * Drives the edition screen the way a user reaches it, from the details of "demoapp". setUp clicks
 * the edition entry, keeps the started intent, builds the activity from that intent and creates
 * the list rows. Each test clicks the row whose name differs from the stored default_version and
 * answers the password dialog through AppScreens.confirmWithPassword. A correct password must
 * change the stored default, mark the row and return RESULT_OK, and that result is then handed
 * back to the details screen. A wrong password must leave the stored default unchanged.
 */
package com.cyrino.saemobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrino.saemobile.R;
import com.cyrino.saemobile.StandIns;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The versions listed; setting the default version after the password check. */
@RunWith(RobolectricTestRunner.class)
public class SetEditionTest {
	@Rule
	public final TestRule standIns = StandIns.signedIn();
	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityAppDetails details;
	private ActivityAppSetEdition edition;
	private ListView list;
	private Intent editionIntent;

	@Before
	public void setUp() throws Exception {
		details = AppScreens.openDetails(app, "demoapp");
		details.findViewById(R.id.details_app_edition).performClick();
		// The intent is kept in a field so that the first test can deliver the edition result back
		// to details against this same request.
		editionIntent = shadowOf(details).getNextStartedActivityForResult().intent;
		assertEquals(ActivityAppSetEdition.class.getName(), editionIntent.getComponent().getClassName());
		edition = Robolectric.buildActivity(ActivityAppSetEdition.class, editionIntent).setup().get();
		list = (ListView) edition.findViewById(R.id.edition_list);
		// Creates the row views so that getChildCount and getChildAt see them; without this the
		// list reports no rows and otherVersionRow returns null.
		shadowOf(list).populateItems();
	}

	/** The row of the version other than the current default. */
	private View otherVersionRow(String current) {
		// Scans the rows in order and returns the first whose edition_name text is not current. If
		// every row shows the current version, as with a single version, the result is null and
		// the callers' findViewById or performClick on it throws a NullPointerException.
		for (int i = 0; i < list.getChildCount(); i++) {
			String name = ((TextView) list.getChildAt(i).findViewById(R.id.edition_name)).getText().toString();
			if (!name.equals(current)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void rightPasswordSetsTheDefaultVersion() throws Exception {
		String current = AppScreens.app("demoapp").getString("default_version");
		assertEquals(AppScreens.app("demoapp").getJSONArray("versions").length(), list.getChildCount());
		View row = otherVersionRow(current);
		final String chosen = ((TextView) row.findViewById(R.id.edition_name)).getText().toString();
		row.performClick();
		AppScreens.confirmWithPassword(StandIns.sae().api().user().password, "确认");
		// A failing JSON lookup counts as not yet changed, so the poll keeps waiting instead of
		// ending the test.
		assertTrue(StandIns.idleUntil(() -> {
			try {
				return chosen.equals(AppScreens.app("demoapp").getString("default_version"));
			} catch (Exception e) {
				return false;
			}
		}));
		assertTrue(StandIns.idleUntil(() -> shadowOf(edition).getResultCode() == Activity.RESULT_OK));
		assertEquals(View.VISIBLE, row.findViewById(R.id.edition_mark).getVisibility());
		// The chosen row handed back for reuse at another position shows that version, unmarked.
		int other = (list.indexOfChild(row) + 1) % list.getChildCount();
		// Passing row as the convertView makes the adapter rebind that same view to position
		// other, so the two checks below see whether its name and mark were reset for the new
		// position.
		list.getAdapter().getView(other, row, list);
		assertEquals(((TextView) list.getChildAt(other).findViewById(R.id.edition_name)).getText().toString(),
				((TextView) row.findViewById(R.id.edition_name)).getText().toString());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.edition_mark).getVisibility());

		// Plays the part of the system returning the finished edition screen's result to the
		// details screen.
		shadowOf(details).receiveResult(editionIntent, Activity.RESULT_OK, shadowOf(edition).getResultIntent());
		assertEquals(details.getString(R.string.app_version_last) + chosen,
				StandIns.text(details, R.id.value_app_current_version));
	}

	@Test
	public void wrongPasswordChangesNothing() throws Exception {
		String current = AppScreens.app("demoapp").getString("default_version");
		otherVersionRow(current).performClick();
		AppScreens.confirmWithPassword("not-the-password", "确认");
		assertTrue(StandIns.idleUntil(
				() -> edition.getString(R.string.quota_passwrong).equals(ShadowToast.getTextOfLatestToast())));
		// This check comes after the toast has appeared, so the rejected request has already been
		// answered when the stored default is compared.
		assertEquals(current, AppScreens.app("demoapp").getString("default_version"));
	}
}
