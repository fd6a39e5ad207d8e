/*
 * Parses the server's reply to a delete request. With code 0 and a data object, it reads the
 * boolean stored under this message id. JSON errors are printed, and the page is not touched here.
 */
package com.cyrino.saemobile.fragments;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyrino.saemobile.utils.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

final class DeleteMessageHandler extends AsyncHttpResponseHandler {

	/**
	 * The id is the key looked up in the reply's data object.
	 */
	private final String messageId;
	DeleteMessageHandler(FragmentNotifyPage page, String messageId) {
		super();
		this.messageId = messageId;
	}


	@Override
	public final void onSuccess(int statusCode, org.apache.http.Header[] headers, byte[] responseBody) {
		String response = new String(responseBody);

		try {
			JSONObject jObject = new JSONObject(response);
			if (jObject.getInt("code") != 0) {
				DebugLog.error(FragmentNotifyPage.TAG, "get app list code = 0");

			} else {
				if (jObject.has("data")) {
					JSONObject dataJsonObject = jObject.getJSONObject("data");
					// getBoolean throws JSONException when the id key is absent or is not a
					// boolean, which sends control to the catch below.
					dataJsonObject.getBoolean(messageId);
				}
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	@Override
	public final void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] responseBody, Throwable throwable) {

	}

}
