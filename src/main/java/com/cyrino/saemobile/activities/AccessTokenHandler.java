/*
 * Handles the reply to the token request posted by PasswordEncryptTask. A reply carrying
 * access_token sets HttpBasic.accessToken, writes login time, expiry and token into AccountPrefs
 * through task.activity, and shows a toast. Failure and finish both dismiss the activity's
 * progress dialog, so the dialog shown just before the post is closed here.
 */
package com.cyrino.saemobile.activities;

import com.common.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyrino.saemobile.model.storage.AccountPrefs;
import com.cyrino.saemobile.utils.DebugLog;
import com.cyrino.saemobile.utils.http.HttpBasic;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 
 * Token回来
 * 
 * 
 */
final class AccessTokenHandler extends AsyncHttpResponseHandler {
	/**
	 * Gives access to the activity whose progressDialog and context are used here.
	 */
	private PasswordEncryptTask task;

	AccessTokenHandler(PasswordEncryptTask task) {
		this.task = task;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String jsonStr = new String(responseBody);
		try {
			JSONObject jo = new JSONObject(jsonStr);
			// Without access_token nothing is stored or shown; the null check below then only logs
			// if no token was set earlier.
			if (jo.has("access_token")) {
				String token = jo.getString("access_token");
				// Read before any assignment, so a reply missing expires_in throws here and leaves
				// the old token and prefs untouched.
				int expiresIn = jo.getInt("expires_in");
				HttpBasic.accessToken = token;
				AccountPrefs.save(task.activity, AccountPrefs.KEY_LOGIN_TIME,
						System.currentTimeMillis());
				AccountPrefs
						.save(task.activity, AccountPrefs.KEY_EXPIRES_IN,
								expiresIn);
				// The prefs get the value returned by ToastUtils.encrypt for the token, while
				// HttpBasic keeps it as received.
				AccountPrefs.save(task.activity, AccountPrefs.KEY_ACCESS_TOKEN,
						ToastUtils.encrypt(token));
				ToastUtils.show(task.activity.getApplicationContext(),
						"密码更改成功");
			}
		} catch (Exception e) {
			// Any parse error ends here with a toast and skips the null check.
			ToastUtils.show(task.activity, "parsing json error");
			return;
		}
		if (HttpBasic.accessToken == null) {
			DebugLog.error("EncryptTask", "sae_access_token is null");
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {

		// Dismisses only a dialog that is still showing; onFinish uses the same check.
		if (task.activity.progressDialog != null
				&& task.activity.progressDialog.isShowing()) {

			task.activity.progressDialog.dismiss();
		}
	}

	@Override
	public final void onFinish() {
		// onFinish follows success and failure alike, so this is where the dialog closes after a
		// successful reply.
		if (task.activity.progressDialog != null
				&& task.activity.progressDialog.isShowing()) {

			task.activity.progressDialog.dismiss();
		}
	}
}
