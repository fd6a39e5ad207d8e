/*
 * Checks the reply to a user device request: the raw body is logged first, a nonzero "code" is
 * logged as an error, and the boolean in "data" is only read, so a missing or non-boolean value
 * ends in a JSONException stack trace.
 */
package com.cyrino.saemobile.activities;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyrino.saemobile.utils.DebugLog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class UserDeviceResponseHandler extends AsyncHttpResponseHandler {
	/**
	 * Nothing from the argument is kept.
	 */
	UserDeviceResponseHandler(ActivityMainTabs tabs) {

	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		String json = new String(responseBody);
		DebugLog.info("ActivityMainTabs", "---sendUserDevice---" + json);
		try {
			JSONObject object = new JSONObject(json);
			int code = object.getInt("code");
			if (code != 0) {
				DebugLog.error("ActivityMainTabs", "userDevice code != 0");
			}
			object.getBoolean("data");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
	}
}
