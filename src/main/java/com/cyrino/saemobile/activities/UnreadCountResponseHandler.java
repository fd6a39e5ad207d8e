/*
 * Fetches the unread count into ActivityMainTabs: a zero "code" with "data" present sets
 * tabs.unreadCount, and onFinish then hides the badge for zero or less or shows the number.
 */
package com.cyrino.saemobile.activities;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyrino.saemobile.utils.DebugLog;
import com.cyrino.saemobile.utils.http.HttpBasic;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class UnreadCountResponseHandler extends AsyncHttpResponseHandler {
	private ActivityMainTabs tabs;

	UnreadCountResponseHandler(ActivityMainTabs tabs) {
		this.tabs = tabs;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		String json = new String(responseBody);
		try {
			JSONObject object = new JSONObject(json);
			int code = object.getInt("code");
			// Any nonzero code is logged and leaves unreadCount as it was.
			if (code != 0) {
				DebugLog.error("ActivityMainTabs", "get app list code =0");
			} else {
				if (object.has("data")) {
					// The application object must be an HttpBasic or the cast throws; the count is
					// mirrored into unreadCount.
					tabs.unreadCount = object.getInt("data");
					((HttpBasic) tabs.getApplicationContext()).unreadCount = tabs.unreadCount;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {

	}

	@Override
	public final void onFinish() {
		// onFinish runs after success and failure alike, so after a failure the badge reflects the
		// previous unreadCount.
		super.onFinish();
		if (tabs.unreadCount <= 0) {
			tabs.unreadBadge.setVisibility(View.GONE);
		} else {
			// Concatenating an empty string turns the int into its decimal text, so a count of 3
			// shows as "3".
			tabs.unreadBadge.setText(tabs.unreadCount + "");
			tabs.unreadBadge.show();
		}
	}
}
