/*
 * Handles the check of the entered code. When data is true it shows a progress dialog and hands
 * password to activity.encryptSafePassword; otherwise it toasts that the input was wrong. The
 * result is also kept in activity.requesting.
 */
package com.cyrino.saemobile.activities;

import android.app.ProgressDialog;

import com.common.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyrino.saemobile.utils.DebugLog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校验结果回来，成功后加密数据
 * 
 */
final class SafePwCheckHandler extends AsyncHttpResponseHandler {
	private final String password;
	private ActivityAcountSetSafePW activity;

	SafePwCheckHandler(ActivityAcountSetSafePW activity, String password) {
		this.activity = activity;
		this.password = password;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String jsonStr = new String(responseBody);
		try {
			JSONObject jo = new JSONObject(jsonStr);
			// A non-zero code is only logged; data alone decides what happens.
			if (jo.getInt("code") != 0) {
				DebugLog.error(ActivityAcountSetSafePW.class.getSimpleName(),
						"the code is not 0");
			}
			activity.requesting = jo.getBoolean("data");

			if (activity.requesting == true) {
				// Set here because PasswordEncryptTask dismisses activity.progressDialog before
				// showing its own.
				activity.progressDialog = ProgressDialog.show(activity, null,
						"正在加密数据", true, false);
				activity.encryptSafePassword(password);
			} else {
				ToastUtils.show(activity, "您输入的数据有误，请重新输入。。");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {

	}
}
