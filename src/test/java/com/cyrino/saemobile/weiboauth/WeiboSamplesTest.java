/*
 * Drives the Weibo sample activities under Robolectric and checks what the user sees: which screen
 * each button opens, that a token is saved and shown, that an authorisation code can be exchanged
 * only once, and that the login button toggles. Each asynchronous step waits through
 * StandIns.idleUntil on a condition read from views or activity fields. Tokens are read back
 * through ToastUtils.readAccessToken, so later checks depend on what earlier clicks stored.
 */
package com.cyrino.saemobile.weiboauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.common.util.ToastUtils;
import com.cyrino.saemobile.R;
import com.cyrino.saemobile.StandIns;
import com.cyrino.saemobile.activities.ActivityLaunch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Weibo sample screens against the Weibo SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WeiboSamplesTest {

	@Test
	public void demoMainOpensEachSample() {
		WBDemoMainActivity main = Robolectric.buildActivity(WBDemoMainActivity.class).setup().get();
		// buttons and screens are parallel arrays: the button at index i must start the activity
		// at index i, so both must keep the same length and order.
		int[] buttons = {R.id.btn_authorize, R.id.btn_auth_code, R.id.btn_login_logout, R.id.btn_sdk_demo};
		Class<?>[] screens = {WBAuthActivity.class, WBAuthCodeActivity.class,
				WBLoginLogoutActivity.class, ActivityLaunch.class};
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			// getNextStartedActivity takes one intent off the shadow's queue, so each iteration
			// compares only the intent its own click started.
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}
	}

	@Test
	public void authorisesAndShowsTheSavedToken() throws Exception {
		int[] buttons = {R.id.btn_authorize_web, R.id.btn_authorize_default, R.id.btn_authorize_custom};
		for (int button : buttons) {
			// A new activity is built for each button; before keeps its first text, so the wait
			// ends only once the click has changed tv_info.
			final WBAuthActivity auth = Robolectric.buildActivity(WBAuthActivity.class).setup().get();
			String before = StandIns.text(auth, R.id.tv_info);
			auth.findViewById(button).performClick();
			assertTrue(StandIns.idleUntil(() -> !StandIns.text(auth, R.id.tv_info).equals(before)));
			String token = ToastUtils.readAccessToken(auth).getToken();
			assertTrue(token.length() > 0);
			assertTrue(StandIns.text(auth, R.id.tv_info).contains(token));
		}
		// A saved token is shown again, marked as existing, when the screen opens.
		WBAuthActivity again = Robolectric.buildActivity(WBAuthActivity.class).setup().get();
		// By now the loop has saved a token, so a newly opened screen must begin its text with the
		// token_has_existed string.
		assertTrue(StandIns.text(again, R.id.tv_info).startsWith(again.getString(R.string.weibosdk_demo_token_has_existed)));
	}

	@Test
	public void exchangesTheCodeForAToken() throws Exception {
		final WBAuthCodeActivity activity = Robolectric.buildActivity(WBAuthCodeActivity.class).setup().get();
		final Button submit = (Button) activity.findViewById(R.id.btn_submit_auth);
		activity.findViewById(R.id.btn_start_auth).performClick();
		// Waiting for submit to become enabled marks the arrival of the code, which must then
		// appear in tv_result.
		assertTrue(StandIns.idleUntil(submit::isEnabled));
		assertTrue(StandIns.text(activity, R.id.tv_result).contains(activity.authCode));

		submit.performClick();
		assertTrue(StandIns.idleUntil(() -> activity.accessToken != null));
		assertTrue(StandIns.text(activity, R.id.tv_result).contains(activity.accessToken.getToken()));
		assertFalse(submit.isEnabled());

		// A code is good once: the stand-in refuses it the second time.
		activity.requestAccessToken(activity.authCode, "YOUR_WEIBO_APP_SECRET");
		assertTrue(StandIns.idleUntil(() -> StandIns.text(activity, R.id.tv_detail_url).contains("invalid_grant")));
	}

	@Test
	public void signsInAndOutWithTheLoginoutButton() throws Exception {
		final WBLoginLogoutActivity activity = Robolectric.buildActivity(WBLoginLogoutActivity.class).setup().get();
		final Button button = (Button) activity.findViewById(R.id.logout_button_default);
		final String signOut = activity.getString(R.string.com_sina_weibo_sdk_logout);
		final String signIn = activity.getString(R.string.com_sina_weibo_sdk_login);

		button.performClick();
		assertTrue(StandIns.idleUntil(() -> button.getText().toString().equals(signOut)));
		String token = ToastUtils.readAccessToken(activity).getToken();
		assertTrue(StandIns.text(activity, R.id.tv_status).contains(token));
		assertEquals(button, activity.actionButton);

		button.performClick();
		assertTrue(StandIns.idleUntil(() -> button.getText().toString().equals(signIn)));
		assertEquals(activity.getString(R.string.weibosdk_demo_logout_success), StandIns.text(activity, R.id.tv_status));
		// With the token cleared, btn_action reports an empty token at once, so this check needs
		// no wait.
		activity.findViewById(R.id.btn_action).performClick();
		assertEquals(activity.getString(R.string.weibosdk_demo_access_token_is_empty), StandIns.text(activity, R.id.tv_status));
	}
}
