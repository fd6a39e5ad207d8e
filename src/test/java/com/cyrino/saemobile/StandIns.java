package com.cyrino.saemobile;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.common.util.ToastUtils;
import com.cyrino.saemobile.model.storage.AccountPrefs;
import com.cyrino.saemobile.utils.http.HttpBasic;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.WeiboService;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.push.PushServer;
import stubs.sae.SaeServer;

/**
 * For the screens' tests: the SAE API and push stand-ins, started once in this process on free
 * loopback ports (the app's HTTP client is made once and keeps the stub.http setting it saw), and
 * the bounded wait on the paused main looper.
 */
public final class StandIns {
	public static final String CLIENT_ID = "sae-test-client";
	public static final String CLIENT_SECRET = "sae-test-secret";
	public static final String AES_PASSWORD = "sae-test-aes-password";

	private static SaeServer sae;
	private static PushServer push;

	private StandIns() {
	}

	public static synchronized SaeServer sae() throws IOException {
		if (sae == null) {
			System.setProperty("sae.client_id", CLIENT_ID);
			System.setProperty("sae.client_secret", CLIENT_SECRET);
			System.setProperty("sae.aes_password", AES_PASSWORD);
			sae = new SaeServer(SaeServer.defaultDataFile(), CLIENT_ID, CLIENT_SECRET, AES_PASSWORD);
			sae.start();
			System.setProperty("stub.http", sae.address());
			push = new PushServer();
			System.setProperty("stub.push", push.address());
		}
		return sae;
	}

	public static synchronized PushServer push() throws IOException {
		sae();
		return push;
	}

	/** Keeps a signed-in SAE session as LoginResponseHandler does after oauth2/access_token. */
	public static void storeSession(Context context, String token, long loginTime, long expiresIn)
			throws Exception {
		HttpBasic.accessToken = token;
		AccountPrefs.save(context, AccountPrefs.loginTimeKey, loginTime);
		AccountPrefs.save(context, AccountPrefs.expiresInKey, expiresIn);
		AccountPrefs.save(context, AccountPrefs.accessTokenKey, ToastUtils.encode(token));
	}

	/**
	 * A fresh session of the seeded user, signed in now, with what the sign-in stored on the way:
	 * the Weibo token (SsoLoginAuthListener) and the safe email (SafeMailResponseHandler).
	 */
	public static String signIn(Context context) throws Exception {
		ToastUtils.saveToken(context, Oauth2AccessToken.parseAccessToken(
				WeiboService.authorize("YOUR_WEIBO_APP_KEY", false)));
		AccountPrefs.save(context, AccountPrefs.SAFE_EMAIL, sae().api().user().email);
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

	/** Lets time pass on the main looper (posted delays). */
	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
