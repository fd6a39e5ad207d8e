package com.cyrino.saemobile;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.util.ToastUtils;
import com.cyrino.saemobile.model.storage.AccountPrefs;
import com.cyrino.saemobile.utils.http.HttpBasic;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.WeiboService;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.push.PushServer;
import stubs.sae.SaeServer;

/**
 * For the screens' tests: the SAE API and push stand-ins, started for each test on free loopback
 * ports (the rule of started() or signedIn(), or start() and stop()), what a sign-in leaves behind,
 * and the bounded waits on the paused main looper.
 */
public final class StandIns {
	private static SaeServer sae;
	private static PushServer push;

	private StandIns() {
	}

	/** For @Rule: a fresh SAE API stand-in before each test, stopped (with the push one) after it. */
	public static TestRule started() {
		return rule(false);
	}

	/** For @Rule: as started(), with the seeded user signed in (signIn) before each test. */
	public static TestRule signedIn() {
		return rule(true);
	}

	private static TestRule rule(boolean signIn) {
		return new ExternalResource() {
			@Override
			protected void before() throws Throwable {
				start();
				if (signIn) {
					signIn(RuntimeEnvironment.getApplication());
				}
			}

			@Override
			protected void after() {
				stop();
			}
		};
	}

	/** A fresh SAE API stand-in with the seeded state; the app's requests go to it. */
	public static synchronized SaeServer start() throws IOException {
		stop();
		sae = SaeServer.startForTest();
		return sae;
	}

	public static synchronized SaeServer sae() {
		return sae;
	}

	/** The SAE API stand-in's current state. */
	public static JSONObject state() throws Exception {
		return new JSONObject(sae().api().stateJson());
	}

	/** A fresh push server; the push library connects to it. */
	public static synchronized PushServer startPush() throws IOException {
		push = new PushServer();
		System.setProperty("stub.push", push.address());
		return push;
	}

	public static synchronized PushServer push() {
		return push;
	}

	/**
	 * Stops the stand-ins. The stub.http setting keeps the stopped server's loopback address, so a
	 * request that the test's screens still send afterwards is refused here rather than routed to
	 * the real host.
	 */
	public static synchronized void stop() {
		if (sae != null) {
			String address = sae.address();
			sae.stop();
			System.setProperty("stub.http", address);
			sae = null;
		}
		if (push != null) {
			push.close();
			push = null;
		}
	}

	/** Keeps a signed-in SAE session as LoginResponseHandler does after oauth2/access_token. */
	public static void storeSession(Context context, String token, long loginTime, long expiresIn)
			throws Exception {
		HttpBasic.accessToken = token;
		AccountPrefs.save(context, AccountPrefs.KEY_LOGIN_TIME, loginTime);
		AccountPrefs.save(context, AccountPrefs.KEY_EXPIRES_IN, expiresIn);
		AccountPrefs.save(context, AccountPrefs.KEY_ACCESS_TOKEN, ToastUtils.encrypt(token));
	}

	/**
	 * A fresh session of the seeded user, signed in now, with what the sign-in stored on the way:
	 * the Weibo token (SsoLoginAuthListener) and the safe email (SafeMailResponseHandler).
	 */
	public static String signIn(Context context) throws Exception {
		ToastUtils.saveToken(context, Oauth2AccessToken.parseAccessToken(
				WeiboService.authorize("YOUR_WEIBO_APP_KEY", false)));
		AccountPrefs.save(context, AccountPrefs.KEY_SAFE_EMAIL, sae().api().user().email);
		String token = sae().api().issueToken();
		storeSession(context, token, System.currentTimeMillis(), 7 * 86400);
		return token;
	}

	/** Runs the main looper until the condition holds or 15 s pass; answers the condition. */
	public static boolean idleUntil(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > deadline) {
				return false;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
	}

	/**
	 * Lets the main looper's clock run on, 10 ms at a time (which also runs the layout passes and
	 * short delays), until the condition holds; fails after 20 s.
	 */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for the stand-in's answer");
			}
			idleFor(10);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets time pass on the main looper (posted delays). */
	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The last dialog shown in this test whose window shows text, or null. */
	public static Dialog shownDialog(String text) {
		Dialog found = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (findText(dialog.getWindow().getDecorView(), text) != null) {
				found = dialog;
			}
		}
		return found;
	}

	/** The TextView in view's tree that shows text, or null. */
	public static View findText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
