/*
 * Walks the sign-in flow with Robolectric: the launch screen's button leads to
 * ActivityLaunchSAEAuth, which shows the Weibo name and the SAE safe email, and a password is then
 * submitted. The StandIns.started rule runs the servers without signing in, so each test begins
 * signed out. One test signs in by itself and then breaks the network through the stub.http
 * property. Started activities are read from the application's shadow, and the next screen is
 * built from the captured intent.
 */
package com.cyrino.saemobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.util.ToastUtils;
import com.cyrino.saemobile.R;
import com.cyrino.saemobile.StandIns;
import com.cyrino.saemobile.model.storage.AccountPrefs;
import com.cyrino.saemobile.utils.http.HttpBasic;
import com.sina.weibo.sdk.net.WeiboService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/** Weibo sign-in, then the SAE safe password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Rule
	public final TestRule standIns = StandIns.started();
	private final Application app = RuntimeEnvironment.getApplication();

	/** ActivityLaunch's sign-in button, then the SAE step it opens, verified by mobile_verify. */
	private ActivityLaunchSAEAuth signInWithWeibo() {
		ActivityLaunch launch = Robolectric.buildActivity(ActivityLaunch.class).setup().get();
		launch.findViewById(R.id.login_button).performClick();
		// A one-element array lets the lambda record the intent it found, because locals captured
		// by a lambda must be effectively final.
		final Intent[] next = new Intent[1];
		// Each poll takes one started intent, and intents for other screens are taken and passed
		// over until the SAE step appears or the wait gives up.
		assertTrue(StandIns.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
				&& next[0].getComponent().getClassName().equals(ActivityLaunchSAEAuth.class.getName())));
		final ActivityLaunchSAEAuth auth = Robolectric.buildActivity(ActivityLaunchSAEAuth.class, next[0])
				.setup().get();
		// Waits for both the verified flag and a non-empty name field, so the first submit meets a
		// ready screen.
		assertTrue(StandIns.idleUntil(() -> auth.verified
				&& ((TextView) auth.findViewById(R.id.email)).getText().length() > 0));
		return auth;
	}

	private void submit(ActivityLaunchSAEAuth auth, String password) {
		((EditText) auth.findViewById(R.id.password_input)).setText(password);
		auth.findViewById(R.id.register_button).performClick();
	}

	@Test
	public void wrongThenRightPasswordOpensMainTabs() throws Exception {
		final ActivityLaunchSAEAuth auth = signInWithWeibo();
		assertEquals(WeiboService.name(), ((TextView) auth.findViewById(R.id.email)).getText().toString());
		// The safe email field must match the signed-in account's email on the server.
		assertEquals(StandIns.sae().api().user().email, auth.safeEmail);

		submit(auth, "not-the-password");
		// A rejected password turns the submit button into a retry button and leaves the screen
		// open.
		assertTrue(StandIns.idleUntil(() -> "重试".equals(auth.submitButton.getText().toString())));
		assertEquals("密码和用户名不匹配，请重试", ShadowToast.getTextOfLatestToast());
		assertFalse(auth.isFinishing());

		submit(auth, StandIns.sae().api().user().password);
		final Intent[] next = new Intent[1];
		assertTrue(StandIns.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null));
		assertEquals(ActivityMainTabs.class.getName(), next[0].getComponent().getClassName());
		// The stored access token must be present and, once passed through ToastUtils.decodeToken,
		// must equal the token HttpBasic now uses.
		String stored = AccountPrefs.getString(app, AccountPrefs.KEY_ACCESS_TOKEN);
		assertNotEquals("null", stored);
		assertEquals(HttpBasic.accessToken, ToastUtils.decodeToken(stored));
	}

	@Test
	public void safeEmailLookupFailingOnTheNetworkShowsTheWeiboLogout() throws Exception {
		StandIns.signIn(app);
		// The port is bound and then closed, so the screen's lookup gets a refused connection; the
		// screen then hides the password input and shows the logout button.
		ServerSocket closed = new ServerSocket(0);
		System.setProperty("stub.http", "127.0.0.1:" + closed.getLocalPort());
		closed.close();
		final ActivityLaunchSAEAuth auth = Robolectric.setupActivity(ActivityLaunchSAEAuth.class);
		assertTrue(StandIns.idleUntil(() -> auth.passwordInput.getVisibility() == View.GONE));
		assertEquals(View.VISIBLE, auth.logoutButton.getVisibility());
	}

	@Test
	public void emptyPasswordIsRefused() {
		ActivityLaunchSAEAuth auth = signInWithWeibo();
		// A whitespace-only password counts as empty: the toast is emailPwdNull, the button keeps
		// its skipToLogin text, and no activity starts.
		submit(auth, "   ");
		// The 100 ms idle lets any work posted by the click run before the test asserts that
		// nothing started.
		StandIns.idleFor(100);
		assertEquals(auth.getString(R.string.emailPwdNull), ShadowToast.getTextOfLatestToast());
		assertEquals(auth.getString(R.string.skipToLogin), auth.submitButton.getText().toString());
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}
}
