/*
 * Looks up the admin uid for one sws uid. The response's data object is keyed by uid, and the
 * value stored under swsUid is passed to callback.
 */
package com.cyrino.saemobile.utils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

final class UidToAdminUidHandler extends AsyncHttpResponseHandler {
	private final String swsUid;
	private final ResultCallback callback;

	UidToAdminUidHandler(String swsUid, ResultCallback callback) {
		this.swsUid = swsUid;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String responseStr = new String(responseBody);

		try {
			JSONObject uidResponse = new JSONObject(responseStr);

			int code = uidResponse.getInt("code");
			if (code != 0) {
				DebugLog.error("MYWORKORDERUTILS", "uidtoadminuid code is not 0");
			}

			if (uidResponse.has("data")) {
				JSONObject data = uidResponse.getJSONObject("data");
				// For swsUid "42" and data {"42":"7"}, callback gets "7". A missing key throws
				// and, like any other exception in this method, leaves callback uncalled.
				String adminUid = data.getString(swsUid);
				callback.onResult(adminUid);

			}

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Failure only logs the body; callback is never called on this path.
	 */
	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		DebugLog.error("MYWORKORDERUTILS",
				"adminuid" + (responseBody == null ? "" : new String(responseBody)));
	}

	@Override
	public final void onFinish() {

		super.onFinish();
	}
}
