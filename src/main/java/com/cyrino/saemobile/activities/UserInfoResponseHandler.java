/*
 * Handles the user info reply for ActivityMainTabs; only a zero "code" with a "data" key leads to
 * storage, and HTTP failures are silent because onFailure and onFinish are empty.
 */
package com.cyrino.saemobile.activities;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyrino.saemobile.model.storage.AccountPrefs;
import com.cyrino.saemobile.utils.DebugLog;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Caches the user info JSON in AccountPrefs and passes it to parseUserInfo.
 */
final class UserInfoResponseHandler extends AsyncHttpResponseHandler {
	private ActivityMainTabs tabs;

	UserInfoResponseHandler(ActivityMainTabs tabs) {
		this.tabs = tabs;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		String json = new String(responseBody);
		try {
			JSONObject object = new JSONObject(json);
			int code = object.getInt("code");
			if (code != 0) {
				DebugLog.error("ActivityMainTabs", "get app list code = 0");
			} else {
				if (object.has("data")) {
					// The raw "data" string is saved before it is parsed, so data that is not an
					// object is still stored, and then parseUserInfo is skipped when getJSONObject
					// throws.
					AccountPrefs.save(tabs.getApplicationContext(),
							AccountPrefs.KEY_USER_INFO, object.getString("data"));
					tabs.parseUserInfo(object.getJSONObject("data"));
				}
			}
		} catch (Exception e) {
			DebugLog.error("ActivityMainTabs", e.getMessage());
		}
	}

	@Override
	public final void onFinish() {

	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {

	}
}
