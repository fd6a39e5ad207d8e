/*
 * Checks that the account preferences keep each value under one key, so that what login and the
 * other screens store can be read back by the launcher check and by later screens. The first test
 * follows one session's access token through storage, expiry, an unencrypted value, replacement
 * and removal. The second test writes values under several keys and reads each one back.
 */
package com.cyrino.saemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.common.util.ToastUtils;
import com.cyrino.saemobile.model.storage.AccountPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What one screen stores is what the next one reads, under one key.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPrefsTest {

	/** The start check of the launcher screen. */
	private static boolean splashAccepts(Context context) {
		// The activity is only built and never created, so the test exercises its isLoggedIn check
		// on the stored preferences and not its switch to the next screen.
		return Robolectric.buildActivity(SplashActivity.class).get().isLoggedIn();
	}

	/** LoginResponseHandler.onSuccess after oauth2/access_token answered these. */
	private static void loginStores(Context context, String accessToken, int expiredTime, long loginTime) {
		AccountPrefs.save(context, AccountPrefs.KEY_LOGIN_TIME, loginTime);
		AccountPrefs.save(context, AccountPrefs.KEY_EXPIRES_IN, expiredTime);
		AccountPrefs.save(context, AccountPrefs.KEY_ACCESS_TOKEN, ToastUtils.encrypt(accessToken));
	}

	@Test
	public void tokenStoredAtLoginIsReadAtStartUnlessAbsentOrExpired() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		assertFalse("nothing stored", splashAccepts(context));
		// For a missing key, getString answers the text "null" rather than a null reference.
		assertEquals("null", AccountPrefs.getString(context, AccountPrefs.KEY_ACCESS_TOKEN));

		// A login stamped now with a lifetime of 3600 seconds is still inside its lifetime, so the
		// launcher accepts it.
		loginStores(context, "sae-token-1", 3600, System.currentTimeMillis());
		assertTrue(splashAccepts(context));
		assertEquals("sae-token-1", ToastUtils.decodeToken(
				AccountPrefs.getString(context, AccountPrefs.KEY_ACCESS_TOKEN)));
		// ActivityMainTabs reads the same token
		assertEquals(3600000L, AccountPrefs.getLong(context, AccountPrefs.KEY_EXPIRES_IN) * 1000L);
		assertTrue(AccountPrefs.getLong(context, AccountPrefs.KEY_LOGIN_TIME) > 0);

		// A login stamped 3601 seconds ago, with a lifetime of 3600 seconds, ran out one second
		// ago.
		loginStores(context, "sae-token-2", 3600, System.currentTimeMillis() - 3601 * 1000L);
		assertFalse("expired", splashAccepts(context));

		// a token that was not encrypted with the AES password does not pass
		AccountPrefs.save(context, AccountPrefs.KEY_LOGIN_TIME, System.currentTimeMillis());
		// The login time is fresh, so only the form of the stored token decides the result.
		AccountPrefs.save(context, AccountPrefs.KEY_ACCESS_TOKEN, "sae-token-3");
		assertFalse(splashAccepts(context));

		// the password change (AccessTokenHandler) replaces it
		AccountPrefs.save(context, AccountPrefs.KEY_LOGIN_TIME, System.currentTimeMillis());
		// The same fresh login time is used with an encrypted token, so the token's form alone
		// makes the launcher accept it again.
		AccountPrefs.save(context, AccountPrefs.KEY_ACCESS_TOKEN, ToastUtils.encrypt("sae-token-4"));
		assertTrue(splashAccepts(context));

		// leaving after "logged in elsewhere" (ExitDialogClickListener) ends the session
		AccountPrefs.remove(context, AccountPrefs.KEY_ACCESS_TOKEN);
		// Only the token is removed and the fresh login time stays, so the token's absence alone
		// ends the session.
		assertFalse(splashAccepts(context));
	}

	@Test
	public void valuesWrittenByOneScreenAreReadByTheNext() {
		Context context = RuntimeEnvironment.getApplication();
		// SafeMailResponseHandler → ActivityAcountSetSafePW, ActivityAppSetQuota/Edition
		AccountPrefs.save(context, AccountPrefs.KEY_SAFE_EMAIL, "dev@example.com");
		assertEquals("dev@example.com", AccountPrefs.get(context, AccountPrefs.KEY_SAFE_EMAIL));
		// SsoLoginAuthListener → ActivityLaunchSAEAuth, ActivityWeiboShare, PostAdapter
		AccountPrefs.save(context, AccountPrefs.KEY_WEIBO_UID, "1001");
		AccountPrefs.save(context, AccountPrefs.KEY_WEIBO_TOKEN, "weibo-token");
		assertEquals("1001", AccountPrefs.get(context, AccountPrefs.KEY_WEIBO_UID));
		assertEquals("weibo-token", AccountPrefs.get(context, AccountPrefs.KEY_WEIBO_TOKEN));
		// For a stored value, get and getString return the same text.
		assertEquals("1001", AccountPrefs.getString(context, AccountPrefs.KEY_WEIBO_UID));
		// UserInfoRequestListener → FragmentHomePage, FragmentAccountPage
		AccountPrefs.save(context, AccountPrefs.KEY_AVATAR, "http://127.0.0.1/a.png");
		assertEquals("http://127.0.0.1/a.png", AccountPrefs.get(context, AccountPrefs.KEY_AVATAR));
		// HomeUserInfoResponseHandler → ActivityMainTabs; logout (LogoutRequestListener) clears it
		AccountPrefs.save(context, AccountPrefs.KEY_USER_INFO, "{\"user_info\":{}}");
		assertEquals("{\"user_info\":{}}", AccountPrefs.getString(context, AccountPrefs.KEY_USER_INFO));
		AccountPrefs.remove(context, AccountPrefs.KEY_USER_INFO);
		// Once the key is removed, getString gives the text "null" again.
		assertEquals("null", AccountPrefs.getString(context, AccountPrefs.KEY_USER_INFO));
		// SDKMsgReceiver → ActivityMainTabs, LogoutRequestListener
		AccountPrefs.save(context, AccountPrefs.KEY_DEVICE_TOKEN, "aid-1");
		assertEquals("aid-1", AccountPrefs.get(context, AccountPrefs.KEY_DEVICE_TOKEN));
		// AnalysePvResponseHandler → ActivityAppDataAnalyse, FragmentDataAnalyse
		AccountPrefs.save(context, AccountPrefs.PV_CACHE_KEY + "7天", "{\"code\":0}");
		assertEquals("{\"code\":0}", AccountPrefs.get(context, AccountPrefs.PV_CACHE_KEY + "7天"));
		assertEquals("{\"code\":0}", AccountPrefs.getString(context, AccountPrefs.PV_CACHE_KEY + "7天"));
		// Same label but a different prefix, so nothing is stored under that key; unlike
		// getString, get returns a real null.
		assertNull(AccountPrefs.get(context, AccountPrefs.UIP_CACHE_KEY + "7天"));
	}
}
