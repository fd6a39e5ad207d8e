/*
 * Handles the application list response for FragmentHomePage. A JSON body whose code is 0 and
 * which holds a data array is passed to parseAppList. Any other code, and any parse error, is only
 * logged. onFinish stops the home page spinner whether the request succeeded or failed.
 */
package com.cyrino.saemobile.fragments;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyrino.saemobile.utils.DebugLog;

import org.apache.http.Header;
import org.json.JSONObject;

final class AppListResponseHandler extends AsyncHttpResponseHandler {

	private FragmentHomePage homeFragment;

	AppListResponseHandler(FragmentHomePage home) {
		super();
		this.homeFragment = home;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String result = new String(responseBody);
		try {
			JSONObject resultJson = new JSONObject(result);

			// getInt throws when "code" is missing or not numeric, which ends in the catch below.
			if (resultJson.getInt("code") != 0) {
				DebugLog.error(FragmentHomePage.logTag, "get app list code = 0");
			} else {
				// With code 0 but no data, the page is left unchanged.
				if (resultJson.has("data")) {
					homeFragment.parseAppList(resultJson.getJSONArray("data"));
				}
			}
		} catch (Exception e) {
			DebugLog.error(FragmentHomePage.logTag, e.getMessage());
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
	}

	@Override
	public void onFinish() {
		// Stops the spinner that HomePageRefreshListener's pull started, after success or failure.
		homeFragment.refreshLayout.setRefreshing(false);
	}
}
