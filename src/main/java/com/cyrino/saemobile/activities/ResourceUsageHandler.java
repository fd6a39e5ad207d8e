/*
 * Parses the body as JSON, empties the activity's table, then inflates one row per key of data and
 * sets its name and value texts. A non-zero code is only logged, and the rows are still built. Any
 * exception stops the loop and is logged, so rows added before it stay in the table.
 */
package com.cyrino.saemobile.activities;

import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyrino.saemobile.R;
import com.cyrino.saemobile.utils.DebugLog;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the resource-use table of ActivityAppDataAnalyse from app/resourceUtilization.json: data
 * maps each service name to its utilization text, one table row per service.
 */
final class ResourceUsageHandler extends AsyncHttpResponseHandler {

	private ActivityAppDataAnalyse activity;

	ResourceUsageHandler(ActivityAppDataAnalyse activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] body) {
		String response = new String(body);
		try {
			JSONObject json = new JSONObject(response);
			// A wrong code does not stop the table from being rebuilt.
			if (json.getInt("code") != 0) {
				DebugLog.error("ActivityAppDataAnalyse", "code != 0");
			}
			JSONObject data = json.getJSONObject("data");
			// org.json returns null for an object with no keys, so the loop condition also checks
			// for null.
			JSONArray names = data.names();
			// Clearing first makes a repeated response replace the rows instead of adding to them.
			activity.detailTable.removeAllViews();
			for (int i = 0; names != null && i < names.length(); i++) {
				String name = names.getString(i);
				View row = activity.inflater.inflate(R.layout.item_service_ratio_tablerow, null);
				((TextView) row.findViewById(R.id.ratio_name)).setText(name);
				((TextView) row.findViewById(R.id.ratio_value)).setText(data.getString(name));
				activity.detailTable.addView(row);
			}
		} catch (Exception ex) {
			DebugLog.error("ActivityAppDataAnalyse", ex.toString());
		}
	}

	/**
	 * A failed request leaves the table as it was.
	 */
	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
	}
}
