/*
 * Fills a caller-supplied map from sort_id to template content using the allSortTpl response, then
 * hands the map to callback in onFinish, which runs after both success and failure.
 */
package com.cyrino.saemobile.utils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SortTemplateHandler extends AsyncHttpResponseHandler {
	private final HashMap templates;
	private final ResultCallback callback;

	SortTemplateHandler(HashMap templates, ResultCallback callback) {
		this.templates = templates;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			final String json = new String(responseBody);
			JSONObject response = new JSONObject(json);
			int status = response.getInt("code");
			// A non-zero code skips parsing and leaves the map empty.
			if (status != 0) {
				DebugLog.error("MYWORKORDERUTILS", "code is not 0");
			} else {
				if (response.has("data")) {
					JSONArray templateArray = response.getJSONArray("data");
					int length = templateArray.length();
					// Each data element must be an object with sort_id and content. A repeated
					// sort_id keeps the later content: ids 3 and 3 with contents a and b leave 3
					// mapped to b.
					for (int i = 0; i < length; i++) {
						JSONObject template = (JSONObject) templateArray.get(i);
						int id = template.getInt("sort_id");
						String content = template.getString("content");
						templates.put(id, content);
					}
				}
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	/**
	 * Failure adds nothing, so onFinish delivers an empty map.
	 */
	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {

	}

	@Override
	public final void onFinish() {
		super.onFinish();
		// Unlike WorkOrderListHandler, super.onFinish() runs before the callback here. The map is
		// empty when code is non-zero, and partial if parsing failed partway.
		callback.onResult(templates);
	}

}
