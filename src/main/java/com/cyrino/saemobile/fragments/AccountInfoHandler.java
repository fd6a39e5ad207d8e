/*
 * Handles the account-info response for an account page. The body is parsed as JSON, and when code
 * is 0 and a data key exists, data is cached and then handed to the page. Failure and finish
 * callbacks do nothing.
 */
package com.cyrino.saemobile.fragments;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyrino.saemobile.model.storage.AccountPrefs;
import com.cyrino.saemobile.utils.DebugLog;

import org.json.JSONObject;

/**
 * Stores the data object as text under KEY_USER_INFO, then updates the account page from it. A
 * nonzero code is only logged.
 */
final class AccountInfoHandler extends AsyncHttpResponseHandler {
	private FragmentAccountPage page;

	AccountInfoHandler(FragmentAccountPage page) {
		super();
		this.page = page;
	}

	@Override
	public final void onSuccess(int statusCode, org.apache.http.Header[] headers, byte[] responseBody) {
		// new String(byte[]) decodes with the platform default charset.
		String response = new String(responseBody);
		JSONObject jsonObject;

		try {
			jsonObject = new JSONObject(response);
			int code = jsonObject.getInt("code");

			if (code != 0) {
				DebugLog.error(FragmentAccountPage.logTag, "get app list code = 0");

			} else {
				if (jsonObject.has("data")) {
					// The save runs before updateUserInfo, so the cached text is already stored if
					// the page update throws.
					AccountPrefs.save(page.context,
							AccountPrefs.KEY_USER_INFO, jsonObject.getString("data"));
					
					page.updateUserInfo(jsonObject.getJSONObject("data"));
				}

			}
		} catch (Exception e) {

			// Catches a missing or non-integer code, or a data value that is not an object, and
			// logs only the exception message.
			DebugLog.error(FragmentAccountPage.logTag, e.getMessage());
		}

	}

	@Override
	public final void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] responseBody, Throwable throwable) {

	}

	@Override
	public final void onFinish() {

	}
}
