/*
 * Parses a JSON reply whose "code" field decides the outcome: 0 leads to reading the boolean
 * "data" field, any other value is logged as an error, and a malformed body only prints a stack
 * trace.
 */
package com.cyrino.saemobile.fragments;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyrino.saemobile.utils.DebugLog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class BooleanResponseHandler extends AsyncHttpResponseHandler {
	BooleanResponseHandler(FragmentMorePage fragmentMorePage) {
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] response) {
		// The bytes are decoded with the platform default charset.
		String result_str = new String(response);

		JSONObject json_obj = null;
		try {
			json_obj = new JSONObject(result_str);

			int return_status = json_obj.getInt("code");

			if (return_status != 0) {
				DebugLog.error("FragmentMorePage", "this code != 0");
			} else {

				json_obj.getBoolean("data");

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
