/*
 * Turns the close-request response into a boolean for ResultCallback: on success it passes the
 * JSON data value, and on HTTP failure it passes false.
 */
package com.cyrino.saemobile.utils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class CloseResponseHandler extends AsyncHttpResponseHandler {
	private final ResultCallback callback;

	CloseResponseHandler(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String responseStr = new String(responseBody);
		try {
			JSONObject closeResponse = new JSONObject(responseStr);

			int code = closeResponse.getInt("code");
			// A non-zero code is only logged; data is still read and passed on.
			if (code != 0) {
				DebugLog.error("MYWORKORDERUTILS", "score code is not 0");
			}

			// With no data key, or a body that is not JSON, callback is never called.
			if (closeResponse.has("data")) {
				boolean closeMessage = closeResponse.getBoolean("data");
				callback.onResult(closeMessage);
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		callback.onResult(false);
	}
}
