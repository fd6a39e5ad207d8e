/*
 * Drives the account tab's screens (my info, quota, bills, safe password and notification
 * settings) with Robolectric against the API server that the StandIns.signedIn rule starts and
 * signs in to. Each test reads its expected figures from the server's seeded JSON through state(),
 * sets up the screen, and then polls with waitUntil because the screens load over HTTP
 * asynchronously. Network failures come from pointing the stub.http system property at a local
 * port that was bound and then closed, so connections are refused. The quota test restores the
 * property before it retries.
 */
package com.cyrino.saemobile.activities;

import static com.cyrino.saemobile.StandIns.sae;
import static com.cyrino.saemobile.StandIns.state;
import static com.cyrino.saemobile.StandIns.waitUntil;
import static com.cyrino.saemobile.StandIns.text;
import static com.cyrino.saemobile.activities.AppScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.cyrino.saemobile.R;
import com.cyrino.saemobile.StandIns;
import com.cyrino.saemobile.model.ExpandableItem;
import com.cyrino.saemobile.model.ServiceStatus;
import com.cyrino.saemobile.model.storage.AccountPrefs;
import com.cyrino.saemobile.utils.http.HttpBasic;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The account tab's screens against the SAE API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AccountScreensTest {
	@Rule
	public final TestRule standIns = StandIns.signedIn();

	@Test
	public void myInfoShowsTheAccount() throws Exception {
		// The expected name, mobile and email come from the seeded user record, so the test
		// follows whatever the server holds.
		JSONObject user = state().getJSONObject("user");
		ActivityAcountMyInfo info = Robolectric.setupActivity(ActivityAcountMyInfo.class);
		// Waiting on the email field confirms the load has finished before the other fields are
		// compared.
		waitUntil(() -> text(info, R.id.tv_mail_val).equals(user.optString("email")));
		assertEquals(user.getString("name"), text(info, R.id.tv_name_val));
		assertEquals(user.getString("mobile"), text(info, R.id.tv_phone_val));
		assertEquals("已认证", text(info, R.id.tv_real_val));
		assertEquals("中级开发者", text(info, R.id.tv_developer_val));
	}

	@Test
	public void quotaListsTheLevelsAndRetriesAfterAFailure() throws Exception {
		// One list item is expected per key of quota.eulimits; for example, four keys mean the
		// retried load must yield four items.
		int levels = state().getJSONObject("quota").getJSONObject("eulimits").length();
		// First load against a closed port: the retry view shows.
		String standIn = System.getProperty("stub.http");
		// Port 0 lets the OS pick a free port, and closing the socket leaves nothing listening
		// there, so the first load fails with a refused connection.
		ServerSocket closed = new ServerSocket(0);
		System.setProperty("stub.http", "127.0.0.1:" + closed.getLocalPort());
		closed.close();
		ActivityAcountQuota screen = Robolectric.setupActivity(ActivityAcountQuota.class);
		waitUntil(() -> screen.emptyView.getVisibility() == View.VISIBLE);
		// The property is restored only after the retry view is visible, so the first load has
		// already failed and the click below reaches the real server.
		System.setProperty("stub.http", standIn);

		screen.emptyView.performClick();
		waitUntil(() -> screen.items.size() == levels);
		ExpandableItem current = null;
		// If several items are expanded, the last one wins; the assertions below expect it to be
		// the account's current level.
		for (ExpandableItem item : screen.items) {
			if (item.expanded) {
				current = item;
			}
		}
		assertEquals("中级开发者", current.key);
		assertEquals("1000元/年", current.value);
		boolean cdnRow = false;
		// The |= keeps the flag true once any child row matches both the name and the state.
		for (Object row : current.children) {
			cdnRow |= ((ServiceStatus) row).name.equals("CDN服务") && ((ServiceStatus) row).state.equals("支持");
		}
		assertTrue(cdnRow);
		// A row handed back for reuse at another position shows that position's level.
		ExpandableItem first = screen.items.get(0), last = screen.items.get(levels - 1);
		// The inner call builds a row for position 0, and the outer call receives it as
		// convertView for the last position, which checks that rebinding replaces the first
		// level's texts.
		View row = screen.adapter.getView(levels - 1, screen.adapter.getView(0, null, null), null);
		assertTrue(StandIns.findText(row, last.key) != null && StandIns.findText(row, last.value) != null);
		assertTrue(StandIns.findText(row, first.key) == null);
		// The info text loads separately from the list, so it has its own wait.
		waitUntil(() -> screen.infoText.getText().toString().contains("400-000-0000"));
	}

	@Test
	public void billsShowTheMonthThenMoreThenEarlierMonths() throws Exception {
		JSONArray bills = state().getJSONArray("bills");
		ActivityAcountMyBill bill = Robolectric.setupActivity(ActivityAcountMyBill.class);
		// Child 0 of billContainer is the current month's section, and clicking its header starts
		// the first page load.
		ViewGroup month = (ViewGroup) bill.billContainer.getChildAt(0).findViewById(R.id.expandable_list);
		month.getChildAt(0).performClick();
		int thisMonth = inMonth(bills, 0);
		// The first page shows 20 records, so the current month needs at least 20; a month of 27
		// records goes from 20 rows to 27 after "load more".
		waitUntil(() -> rows(month) == 20);
		// "Load more" brings the rest of the month.
		((ViewGroup) ((ViewGroup) month.getChildAt(1)).getChildAt(1)).getChildAt(0).performClick();
		waitUntil(() -> rows(month) == thisMonth);

		// Each tap on the previous-month control appends one section, so after one tap the
		// container holds two.
		bill.findViewById(R.id.tv_bill_prev_month).performClick();
		assertEquals(2, bill.billContainer.getChildCount());
		ViewGroup lastMonth = (ViewGroup) bill.billContainer.getChildAt(1).findViewById(R.id.expandable_list);
		lastMonth.getChildAt(0).performClick();
		int previous = inMonth(bills, -1);
		// The earlier month shows at most one page: 7 records show 7 rows, and 35 records show 20.
		waitUntil(() -> rows(lastMonth) == Math.min(20, previous));
	}

	/** The record rows an AccordionWithSublistBill shows: header, then body(rows, more row). */
	private static int rows(ViewGroup month) {
		return ((ViewGroup) ((ViewGroup) month.getChildAt(1)).getChildAt(0)).getChildCount();
	}

	/** The stand-in's records in the month offset months from this one. */
	private static int inMonth(JSONArray bills, int offset) throws Exception {
		// Calendar.add rolls across years, so an offset of -1 in January counts the previous
		// December.
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, offset);
		String month = new SimpleDateFormat("yyyy-MM").format(calendar.getTime());
		int count = 0;
		for (int i = 0; i < bills.length(); i++) {
			// The records' time is in seconds; it is scaled to milliseconds and formatted in the
			// default time zone, the same way as the target month.
			long time = bills.getJSONObject(i).getLong("time") * 1000;
			count += new SimpleDateFormat("yyyy-MM").format(new Date(time)).equals(month) ? 1 : 0;
		}
		return count;
	}

	@Test
	public void safePasswordChangesWithTheSmsCodeAndLogsInAgain() throws Exception {
		JSONObject user = state().getJSONObject("user");
		// The safe email is written to AccountPrefs before the screen is set up.
		AccountPrefs.save(org.robolectric.RuntimeEnvironment.getApplication(), AccountPrefs.KEY_SAFE_EMAIL,
				user.getString("email"));
		ActivityAcountSetSafePW screen = Robolectric.setupActivity(ActivityAcountSetSafePW.class);
		screen.sendCodeButton.performClick();
		// Both conditions are needed: the server must have issued a code, and the button must have
		// switched to its countdown text, during which it is not clickable.
		waitUntil(() -> sae().api().lastSmsCode() != null
				&& screen.sendCodeButton.getText().toString().endsWith("秒后重新获取"));
		assertFalse(screen.sendCodeButton.isClickable());

		View submit = screen.findViewById(R.id.header_submit_btn);
		submit.performClick();
		// With every field empty, the check that fires reports that the original password is
		// missing.
		assertEquals("原始密码不能为空", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.account_safe_pw_original_pw_input, user.getString("password"));
		type(screen, R.id.account_safe_pw_new_pw_input, "new-password-2");
		type(screen, R.id.account_safe_pw_new_pw_confirm_input, "new-password-3");
		submit.performClick();
		// The mismatch between the new and confirm values is reported right after the click, with
		// no wait needed.
		assertEquals("新密码与确认密码不一致", ShadowToast.getTextOfLatestToast());

		type(screen, R.id.account_safe_pw_new_pw_confirm_input, "new-password-2");
		type(screen, R.id.account_safe_pw_verify_code_input, sae().api().lastSmsCode());
		// The token is captured before the final submit; a successful change signs in again and
		// replaces it.
		String oldToken = HttpBasic.accessToken;
		submit.performClick();
		waitUntil(() -> "密码更改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertNotEquals(oldToken, HttpBasic.accessToken);

		// Signing in again with the old password is refused: the token stays.
		String newToken = HttpBasic.accessToken;
		// Comparing against the previous dialog object makes the wait hold out for this attempt's
		// dialog rather than the one already dismissed.
		android.app.ProgressDialog before = screen.progressDialog;
		screen.encryptSafePassword(user.getString("password"));
		waitUntil(() -> screen.progressDialog != before && !screen.progressDialog.isShowing());
		assertEquals(newToken, HttpBasic.accessToken);
	}

	@Test
	public void notificationSwitchesFollowTheStandIn() throws Exception {
		ActivityController<ActivitySetNotification> controller =
				Robolectric.buildActivity(ActivitySetNotification.class).setup();
		ActivitySetNotification screen = controller.get();
		// The switches reflect the server only once the initial load's progress dialog is
		// dismissed.
		waitUntil(() -> !screen.progressDialog.isShowing());
		CompoundButton quotaSwitch = (CompoundButton) screen.findViewById(R.id.ss_quota_overuse);
		assertFalse(quotaSwitch.isChecked());
		assertTrue(((CompoundButton) screen.findViewById(R.id.ss_system)).isChecked());

		quotaSwitch.performClick();
		// Going back syncs the changed switch and finishes the screen, after which the server
		// record reads "Open".
		screen.onBackPressed();
		waitUntil(screen::isFinishing);
		assertEquals("Open", state().getJSONObject("notice_settings").getString("quota_overuse"));

		// A fresh screen reads the setting back, so its switch comes up checked.
		ActivitySetNotification again = Robolectric.setupActivity(ActivitySetNotification.class);
		waitUntil(() -> !again.progressDialog.isShowing());
		assertTrue(((CompoundButton) again.findViewById(R.id.ss_quota_overuse)).isChecked());

		// A sync that cannot reach the server says so.
		ServerSocket closed = new ServerSocket(0);
		// This uses the same closed-port setup as the quota test, so the back press fails its sync
		// and shows the failure toast.
		System.setProperty("stub.http", "127.0.0.1:" + closed.getLocalPort());
		closed.close();
		again.onBackPressed();
		waitUntil(again::isFinishing);
		assertEquals("同步设置失败", ShadowToast.getTextOfLatestToast());
	}
}
