package com.cyrino.saemobile.activities;

import static com.cyrino.saemobile.activities.StandInScreens.state;
import static com.cyrino.saemobile.activities.StandInScreens.text;
import static com.cyrino.saemobile.activities.StandInScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cyrino.saemobile.R;
import com.cyrino.saemobile.model.ExpandableItem;
import com.cyrino.saemobile.model.ServiceStatus;
import com.cyrino.saemobile.model.storage.AccountPrefs;
import com.cyrino.saemobile.utils.http.HttpBasic;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import stubs.sae.SaeServer;

/**
 * The account tab's screens (issue 9) against the SAE API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AccountScreensTest {
	private SaeServer server;

	@Before
	public void setUp() throws Exception {
		server = StandInScreens.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void myInfoShowsTheAccount() throws Exception {
		JSONObject user = state(server).getJSONObject("user");
		ActivityAcountMyInfo info = Robolectric.setupActivity(ActivityAcountMyInfo.class);
		waitUntil(() -> text(info, R.id.tv_mail_val).equals(user.optString("email")));
		assertEquals(user.getString("name"), text(info, R.id.tv_name_val));
		assertEquals(user.getString("mobile"), text(info, R.id.tv_phone_val));
		assertEquals("已认证", text(info, R.id.tv_real_val));
		assertEquals("中级开发者", text(info, R.id.tv_developer_val));
	}

	@Test
	public void quotaListsTheLevelsAndRetriesAfterAFailure() throws Exception {
		JSONObject quota = state(server).getJSONObject("quota");
		// First load against a closed port: the retry view shows.
		String standIn = System.getProperty("stub.http");
		ServerSocket closed = new ServerSocket(0);
		System.setProperty("stub.http", "127.0.0.1:" + closed.getLocalPort());
		closed.close();
		ActivityAcountQuota screen = Robolectric.setupActivity(ActivityAcountQuota.class);
		waitUntil(() -> screen.emptyView.getVisibility() == View.VISIBLE);
		System.setProperty("stub.http", standIn);

		screen.emptyView.performClick();
		waitUntil(() -> screen.items.size() == quota.getJSONObject("eulimits").length());
		ExpandableItem current = null;
		for (ExpandableItem item : screen.items) {
			if (item.expanded) {
				current = item;
			}
		}
		assertEquals("中级开发者", current.key);
		assertEquals("1000元/年", current.value);
		boolean cdnRow = false;
		for (Object row : current.children) {
			cdnRow |= ((ServiceStatus) row).name.equals("CDN服务") && ((ServiceStatus) row).state.equals("支持");
		}
		assertTrue(cdnRow);
		waitUntil(() -> screen.infoText.getText().toString().contains("400-000-0000"));
	}

	@Test
	public void billsShowTheMonthThenEarlierMonths() {
		ActivityAcountMyBill bill = Robolectric.setupActivity(ActivityAcountMyBill.class);
		assertEquals(1, bill.billContainer.getChildCount());
		bill.findViewById(R.id.tv_bill_prev_month).performClick();
		assertEquals(2, bill.billContainer.getChildCount());
		// TODO records and load more: through the AccordionWithSublistBill rows
	}

	@Test
	public void safePasswordChangesWithTheSmsCodeAndLogsInAgain() throws Exception {
		JSONObject user = state(server).getJSONObject("user");
		AccountPrefs.save(org.robolectric.RuntimeEnvironment.getApplication(), AccountPrefs.SAFE_EMAIL,
				user.getString("email"));
		ActivityAcountSetSafePW screen = Robolectric.setupActivity(ActivityAcountSetSafePW.class);
		screen.sendCodeButton.performClick();
		waitUntil(() -> server.api().lastSmsCode() != null);
		assertTrue(screen.sendCodeButton.getText().toString().endsWith("秒后重新获取"));
		assertFalse(screen.sendCodeButton.isClickable());

		View submit = screen.findViewById(R.id.header_submit_btn);
		submit.performClick();
		assertEquals("原始密码不能为空", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.account_safe_pw_original_pw_input, user.getString("password"));
		type(screen, R.id.account_safe_pw_new_pw_input, "new-password-2");
		type(screen, R.id.account_safe_pw_new_pw_confirm_input, "new-password-3");
		submit.performClick();
		assertEquals("新密码与确认密码不一致", ShadowToast.getTextOfLatestToast());

		type(screen, R.id.account_safe_pw_new_pw_confirm_input, "new-password-2");
		type(screen, R.id.account_safe_pw_verify_code_input, server.api().lastSmsCode());
		String oldToken = HttpBasic.accessToken;
		submit.performClick();
		waitUntil(() -> "密码更改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertNotEquals(oldToken, HttpBasic.accessToken);

		// Signing in again with the old password is refused: the token stays.
		String newToken = HttpBasic.accessToken;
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
		waitUntil(() -> !screen.progressDialog.isShowing());
		CompoundButton quotaSwitch = (CompoundButton) screen.findViewById(R.id.ss_quota_overuse);
		assertFalse(quotaSwitch.isChecked());
		assertTrue(((CompoundButton) screen.findViewById(R.id.ss_system)).isChecked());

		quotaSwitch.performClick();
		screen.onBackPressed();
		waitUntil(screen::isFinishing);
		assertEquals("Open", state(server).getJSONObject("notice_settings").getString("quota_overuse"));

		ActivitySetNotification again = Robolectric.setupActivity(ActivitySetNotification.class);
		waitUntil(() -> !again.progressDialog.isShowing());
		assertTrue(((CompoundButton) again.findViewById(R.id.ss_quota_overuse)).isChecked());
	}

	private static void type(android.app.Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}
}
