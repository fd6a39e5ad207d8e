/*
 * Checks the budget screen reached from an app's details. openQuota opens the details, clicks the
 * quota entry and builds the screen from the intent it starts, so that a later receiveResult can
 * return its result to details. Setting a budget within the beans and cancelling the budget both
 * pass through the password dialog and are then read back through AppScreens.app. A value above
 * FragmentHomePage.beansTotal must be refused with a toast before any dialog opens.
 */
package com.cyrino.saemobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.cyrino.saemobile.R;
import com.cyrino.saemobile.StandIns;
import com.cyrino.saemobile.fragments.FragmentHomePage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Setting and cancelling an app's bean budget after the password check. */
@RunWith(RobolectricTestRunner.class)
public class SetQuotaTest {
	@Rule
	public final TestRule standIns = StandIns.signedIn();
	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityAppDetails details;
	private Intent quotaIntent;

	/**
	 * Besides returning the screen, this sets the details and quotaIntent fields, so each test
	 * must call it before it uses those fields.
	 */
	private ActivityAppSetQuota openQuota(String appName) throws Exception {
		details = AppScreens.openDetails(app, appName);
		details.findViewById(R.id.details_app_quota).performClick();
		quotaIntent = shadowOf(details).getNextStartedActivityForResult().intent;
		assertEquals(ActivityAppSetQuota.class.getName(), quotaIntent.getComponent().getClassName());
		return Robolectric.buildActivity(ActivityAppSetQuota.class, quotaIntent).setup().get();
	}

	/**
	 * A missing app or budget field raises a JSON exception, which is turned into false, so
	 * assertTrue reports a plain mismatch.
	 */
	private static boolean budgetIs(String appName, int budget) {
		try {
			return AppScreens.app(appName).getInt("budget") == budget;
		} catch (Exception e) {
			return false;
		}
	}

	@Test
	public void budgetWithinBeansIsSetAndShown() throws Exception {
		final ActivityAppSetQuota quota = openQuota("shopapp");
		quota.findViewById(R.id.edit_budget_button).performClick();
		((EditText) quota.findViewById(R.id.budget_input)).setText("300");
		quota.findViewById(R.id.confirm_button).performClick();
		AppScreens.confirmWithPassword(StandIns.sae().api().user().password, "确定");
		// The screen finishes only after the request has completed, so the stored budget is read
		// after this wait.
		assertTrue(StandIns.idleUntil(() -> quota.isFinishing()));
		assertTrue(budgetIs("shopapp", 300));
		assertEquals(Activity.RESULT_OK, shadowOf(quota).getResultCode());

		shadowOf(details).receiveResult(quotaIntent, Activity.RESULT_OK, shadowOf(quota).getResultIntent());
		// The text shown on details is the budget figure followed by the unit text, with no space
		// between them.
		assertEquals("300颗云豆", StandIns.text(details, R.id.value_app_quota_beans));
	}

	@Test
	public void cancellingSetsMinusOne() throws Exception {
		final ActivityAppSetQuota quota = openQuota("demoapp");
		quota.findViewById(R.id.cancel_budget_button).performClick();
		AppScreens.confirmWithPassword(StandIns.sae().api().user().password, "确定");
		assertTrue(StandIns.idleUntil(() -> quota.isFinishing()));
		// Cancelling stores -1 as the budget, not zero.
		assertTrue(budgetIs("demoapp", -1));
	}

	@Test
	public void budgetAboveTheBeansIsRefused() throws Exception {
		ActivityAppSetQuota quota = openQuota("shopapp");
		int before = AppScreens.app("shopapp").getInt("budget");
		quota.findViewById(R.id.edit_budget_button).performClick();
		((EditText) quota.findViewById(R.id.budget_input)).setText(String.valueOf(FragmentHomePage.beansTotal + 1));
		// Clears any dialogs recorded earlier, so a null latest dialog proves that this click
		// opened none.
		ShadowDialog.reset();
		quota.findViewById(R.id.confirm_button).performClick();
		assertEquals("您输入的配额不正确", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(budgetIs("shopapp", before));
	}
}
