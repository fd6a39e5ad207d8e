/*
 * Handles the token reply: when "access_token" is present it becomes HttpBasic.accessToken, and
 * the login time, expiry and encrypted token are saved to AccountPrefs; then, if a token is set, a
 * new thread runs StartMainRunnable to open the main tabs. On HTTP failure it resets the login
 * form.
 */
package com.cyrino.saemobile.activities;

import com.common.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyrino.saemobile.model.storage.AccountPrefs;
import com.cyrino.saemobile.utils.DebugLog;
import com.cyrino.saemobile.utils.http.HttpBasic;

import org.apache.http.Header;
import org.json.JSONObject;

final class LoginResponseHandler extends AsyncHttpResponseHandler {
	LoginRequestRunnable loginRunnable;

	LoginResponseHandler(LoginRequestRunnable loginRunnable) {
		this.loginRunnable = loginRunnable;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		String accessToken = "";
		int expiresIn = 0;
		String json = new String(responseBody);
		// Each response header is written to the error log before the body is parsed.
		for (int i = 0; i < headers.length; i++) {
			DebugLog.error("ActivityLaunchSAEAuth", "---head" + headers[i]);
		}
		try {
			JSONObject object = new JSONObject(json);
			DebugLog.warning("token", "token response received");
			// A reply without "access_token" saves nothing and is not treated as an error; the
			// null check below decides what follows.
			if (object.has("access_token")) {
				accessToken = object.getString("access_token");
				// A missing or non-numeric "expires_in" throws before the token is assigned, so
				// nothing is stored and the toast path returns early.
				expiresIn = object.getInt("expires_in");
				HttpBasic.accessToken = accessToken;

				// Login time is stored as epoch milliseconds, next to expires_in exactly as it was
				// read from the reply.
				long loginTime = System.currentTimeMillis();
				AccountPrefs.save(loginRunnable.decryptTask.task.auth,
						AccountPrefs.KEY_LOGIN_TIME, loginTime);
				AccountPrefs.save(loginRunnable.decryptTask.task.auth,
						AccountPrefs.KEY_EXPIRES_IN, expiresIn);
				AccountPrefs
						.save(loginRunnable.decryptTask.task.auth,
								AccountPrefs.KEY_ACCESS_TOKEN,
								ToastUtils.encrypt(accessToken));
			}
		} catch (Exception e) {
			ToastUtils.show(loginRunnable.decryptTask.task.auth,
					"parsing json error");
			return;
		}
		// HttpBasic.accessToken is static and may still hold a token from an earlier login, so a
		// reply without "access_token" can still lead on to the main screen.
		if (HttpBasic.accessToken == null) {
			DebugLog.error("EncryptTask", "sae_access_token is null");
		} else {
			Thread startMainThread = new Thread(new StartMainRunnable(this));
			startMainThread.start();
		}
	}

	@Override
	public final void onFinish() {

	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		if (loginRunnable.decryptTask.task.auth.progressDialog != null
				&& loginRunnable.decryptTask.task.auth.progressDialog
						.isShowing()) {
			loginRunnable.decryptTask.task.auth.progressDialog.dismiss();
		}
		// Every HTTP failure shows this same message; the password is cleared and the submit
		// button gets new text and becomes clickable again.
		ToastUtils.show(loginRunnable.decryptTask.task.auth, "密码和用户名不匹配，请重试");
		loginRunnable.decryptTask.task.auth.passwordInput.setText("");
		loginRunnable.decryptTask.task.auth.submitButton.setText("重试");
		loginRunnable.decryptTask.task.auth.submitButton.setClickable(true);
	}
}
