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
			final String Json = new String(responseBody);
			JSONObject templatelist = new JSONObject(Json);
			int status = templatelist.getInt("code");
			if (status != 0) {
				DebugLog.error("MYWORKORDERUTILS", "code is not 0");
			} else {
				if (templatelist.has("data")) {
					JSONArray replylist = templatelist.getJSONArray("data");
					int length = replylist.length();
					for (int i = 0; i < length; i++) {
						JSONObject byid = (JSONObject) replylist.get(i);
						// A repeated sort_id overwrites the earlier content.
						int id = byid.getInt("sort_id");
						String content = byid.getString("content");
						templates.put(id, content);
					}
				}
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {

	}

	@Override
	public final void onFinish() {
		super.onFinish();
		// Unlike WorkOrderListHandler, super.c() runs before the callback here. The map is empty
		// when code is non-zero, and partial if parsing failed partway.
		callback.onResult(templates);
	}

}
