/*
 * Handles the reply to the SMS code request: the raw reply is logged, activity.requesting takes
 * the boolean data, and a true value shows a toast. A non-zero code is only logged, and a failed
 * request does nothing.
 */
package com.cyrino.saemobile.activities;

import com.common.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyrino.saemobile.utils.DebugLog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发验证码
 * 
 */
final class SafePwCodeHandler extends AsyncHttpResponseHandler {

	private ActivityAcountSetSafePW activity;

	SafePwCodeHandler(ActivityAcountSetSafePW activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String jsonStr = new String(responseBody);
		try {
			DebugLog.error(ActivityAcountSetSafePW.class.getSimpleName(),
					jsonStr);
			JSONObject jo = new JSONObject(jsonStr);
			if (jo.getInt("code") != 0) {
				DebugLog.error(ActivityAcountSetSafePW.class.getSimpleName(),
						"the code is not 0");
			}
			// Data alone decides the toast, whatever code says.
			activity.requesting = jo.getBoolean("data");
			if (activity.requesting == true) {
				ToastUtils.show(activity.getApplicationContext(), "获取短信验证码");
			}

		} catch (JSONException e) {
			// A reply without data, or with bad JSON, is printed and logged, and requesting keeps
			// its earlier value.
			e.printStackTrace();
			DebugLog.error(ActivityAcountSetSafePW.class.getSimpleName(),
					e.toString());
		}

	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {

	}
}
