/*
 * Checks the reply to a call request: a nonzero "code" is logged as an error, and the boolean in
 * "data" is only read, so a non-boolean value ends in a JSONException stack trace.
 */
package com.cyrino.saemobile.activities;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyrino.saemobile.utils.DebugLog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class CallCodeResponseHandler extends AsyncHttpResponseHandler {
	/**
	 * The tabs argument is not kept, so the handler holds no state.
	 */
	CallCodeResponseHandler(ActivityMainTabs tabs) {

	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		String json = new String(responseBody);
		try {
			JSONObject object = new JSONObject(json);
			int code = object.getInt("code");
			if (code != 0) {
				DebugLog.error("ActivityMainTabs", "the call code is not 0");
			}
			if (object.has("data")) {
				object.getBoolean("data");

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {

	}
}
