/*
 * Walks the "data" array of a JSON reply and, for each entry, passes that entry's "activity"
 * string to ActivityMainTabs.requestActivityCall along with the tabs activity.
 */
package com.cyrino.saemobile.activities;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ActivityListResponseHandler extends AsyncHttpResponseHandler {
	private ActivityMainTabs tabs;

	ActivityListResponseHandler(ActivityMainTabs tabs) {
		this.tabs = tabs;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		String json = new String(responseBody);
		try {
			JSONObject object = new JSONObject(json);
			// With no "data" key nothing happens; a malformed body or an entry missing "activity"
			// or "desc" ends the loop through JSONException, after earlier entries have already
			// been requested.
			if (object.has("data")) {
				JSONArray array = object.getJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = (JSONObject) array.get(i);
					String activity = item.getString("activity");
					ActivityMainTabs.requestActivityCall(tabs, activity);
					String desc = item.getString("desc");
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
}
