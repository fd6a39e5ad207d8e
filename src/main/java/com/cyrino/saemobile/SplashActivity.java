/*
 * Shows the splash layout and, 2000 ms later, runs SplashLauncher on the main thread, which calls
 * isLoggedIn to choose between the main tabs and the launch screen.
 */
package com.cyrino.saemobile;

import android.os.Bundle;
import android.view.Menu;

import com.common.util.ToastUtils;
import com.cyrino.saemobile.activities.BaseActivity;
import com.cyrino.saemobile.model.storage.AccountPrefs;
import com.cyrino.saemobile.utils.http.HttpBasic;

public class SplashActivity extends BaseActivity {
	private long startTime, savedTime, sessionTimeout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        new android.os.Handler().postDelayed(new SplashLauncher(this), 2000);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_splash, menu);
        return true;
    }

	/**
	 * True only if a stored token decodes and the login is no older than its expiry, which is
	 * multiplied by 1000 to compare with the millisecond clock. For example, saved 1,000,000,
	 * expiry 3600 and now 4,700,000 give 3,700,000 > 3,600,000, so false. A zero time or expiry,
	 * or the literal string "null" as token, also gives false. The decoded token lands in
	 * HttpBasic.accessToken.
	 */
	final Boolean isLoggedIn() {
		startTime = System.currentTimeMillis();
        savedTime = AccountPrefs.getLong(this, AccountPrefs.KEY_LOGIN_TIME);
        sessionTimeout = AccountPrefs.getLong(this, AccountPrefs.KEY_EXPIRES_IN) * 1000;
        String tokenEncrypted = AccountPrefs.getString(SplashActivity.this, AccountPrefs.KEY_ACCESS_TOKEN);
		if (tokenEncrypted == null || tokenEncrypted.equals("null")) return false;
		try {
			HttpBasic.accessToken = ToastUtils.decodeToken(tokenEncrypted);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		if (HttpBasic.accessToken == null || savedTime == 0 || sessionTimeout == 0 ||
				startTime - savedTime > sessionTimeout) return false;
		return true;
	}
}
