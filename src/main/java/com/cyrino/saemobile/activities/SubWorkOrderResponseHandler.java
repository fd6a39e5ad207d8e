/*
 * Parses a list reply for the sub-work-order screen. A non-zero JSON "code" is logged as an error.
 * With code 0 and a "data" key, each array item is read field by field into locals. A
 * JSONException prints its stack trace.
 */
package com.cyrino.saemobile.activities;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyrino.saemobile.utils.DebugLog;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SubWorkOrderResponseHandler extends AsyncHttpResponseHandler {

	SubWorkOrderResponseHandler(ActivityMoreSubWorkOrder activity) {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String response = new String(responseBody);
		try {
			JSONObject object = new JSONObject(response);
			int code = object.getInt("code");
			if (code != 0) {
				DebugLog.error("ActivityMoreSubWorkOrder", "get app list code = 0");
			} else if (object.has("data")) {
				// "data" must be an array; an object or a string there throws JSONException.
				JSONArray array = object.getJSONArray("data");
				for (int index = 0; index < array.length(); index++) {
					// Each element must be a JSON object, or the cast throws ClassCastException,
					// which the catch below does not handle.
					JSONObject item = (JSONObject) array.get(index);
					// Every key read here must be present with a matching type. One missing key
					// throws JSONException and stops the loop at that item.
					int id = item.getInt("id");
					String title = item.getString("title");
					String desp = item.getString("desp");
					int sort = item.getInt("sort");
					String attachment = item.getString("attachment");
					String createUid = item.getString("create_uid");
					String status = item.getString("status");
					int createTimeline = item.getInt("create_timeline");
					int assignTo = item.getInt("assign_to");
					String fromp = item.getString("fromp");
					int score = item.getInt("score");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

	}

}
