/*
 * Reports whether a reply was posted: on success the JSON data boolean goes to callback, on HTTP
 * failure false does, and both paths log the raw body through DebugLog.
 */
package com.cyrino.saemobile.utils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class ReplyResponseHandler extends AsyncHttpResponseHandler {
	private final ResultCallback callback;

	ReplyResponseHandler(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String responseStr = new String(responseBody);
		DebugLog.error("MYWORKORDERUTILS", "responseBody - " + responseStr);
		try {
			JSONObject replyResponse = new JSONObject(responseStr);

			int code = replyResponse.getInt("code");
			// A non-zero code is only logged; data is still read.
			if (code != 0) {
				DebugLog.error("MYWORKORDERUTILS", "6 is not 0");
			}

			// With no data key, or after a parse error, callback is not called.
			if (replyResponse.has("data")) {
				boolean replied = replyResponse.getBoolean("data");

				callback.onResult(replied);
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		// responseBody may be null on failure, so an empty string is logged in its place.
		DebugLog.error("MYWORKORDERUTILS",
				"responseBody - " + (responseBody == null ? "" : new String(responseBody)));
		callback.onResult(false);
	}
}
