/*
 * Reports whether a work order was created: on success it passes the boolean in the JSON data
 * field to callback, and on HTTP failure it passes false.
 */
package com.cyrino.saemobile.utils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class CreateResponseHandler extends AsyncHttpResponseHandler {
	private final ResultCallback callback;

	CreateResponseHandler(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String responseStr = new String(responseBody);
		try {
			JSONObject createResponse = new JSONObject(responseStr);

			int code = createResponse.getInt("code");
			// A non-zero code is only logged, so a data field is still delivered.
			if (code != 0) {
				DebugLog.error("MYWORKORDERUTILS", "6 is not 0");
			}

			// A missing data key or an unparsable body leaves callback uncalled.
			if (createResponse.has("data")) {
				boolean created = createResponse.getBoolean("data");
				callback.onResult(created);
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
