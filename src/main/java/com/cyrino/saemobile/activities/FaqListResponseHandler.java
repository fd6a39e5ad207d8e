/*
 * Receives the child items for one FAQ group: on success it clears that group's loading flag,
 * parses the "data" array into CategoryItem objects and sets them as the group's children; on
 * failure it only clears the flag.
 */
package com.cyrino.saemobile.activities;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyrino.saemobile.utils.DebugLog;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

final class FaqListResponseHandler extends AsyncHttpResponseHandler {
	private FaqGroupClickListener listener;
	private final int groupPosition;

	FaqListResponseHandler(FaqGroupClickListener listener, int groupPosition) {
		this.listener = listener;
		this.groupPosition = groupPosition;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		// Clearing the flag before parsing means a malformed body still ends the loading state.
		listener.faq.faqAdapter.setChecked(groupPosition, false);
		String json = new String(responseBody);
		DebugLog.info(ActivityMoreFAQ.TAG, json);
		try {
			JSONObject object = new JSONObject(json);
			// optJSONArray yields null when "data" is absent or not an array; any exception from
			// here on is swallowed and setChildren is skipped.
			JSONArray dataArray = object.optJSONArray("data");
			List<CategoryItem> items = CategoryItem.parseList(dataArray);
			listener.faq.faqAdapter.setChildren(groupPosition, items);
		} catch (Exception e) {
		}
	}

	@Override
	public final void onFinish() {

	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		listener.faq.faqAdapter.setChecked(groupPosition, false);
	}

}
