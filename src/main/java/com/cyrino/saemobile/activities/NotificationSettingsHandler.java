/*
 * Syncs the notification switches with the server: for each name in ActivitySetNotification.keys
 * present in "data", the value "Open" means on and anything else off, and the matching entry of
 * settings.switches is overwritten. onFinish dismisses the progress UI after success and failure
 * alike.
 */
package com.cyrino.saemobile.activities;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyrino.saemobile.utils.DebugLog;

import org.apache.http.Header;
import org.json.JSONObject;

final class NotificationSettingsHandler extends AsyncHttpResponseHandler {
	private ActivitySetNotification settings;

	NotificationSettingsHandler(ActivitySetNotification settings) {
		this.settings = settings;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		boolean changed = false;

		String json = new String(responseBody);
		try {
			JSONObject res = new JSONObject(json);
			JSONObject data = res.getJSONObject("data");
			// Index i ties keys[i] to switches[i], so switches must have at least as many entries
			// as keys, in the same order.
			for (int i = 0; i < ActivitySetNotification.keys.length; i++) {
				if (data.has(ActivitySetNotification.keys[i])) {
					String value = data.getString(ActivitySetNotification.keys[i]);
					boolean state = value.equals("Open");
					// changed just flags any mismatch, so updateSwitches runs once after the loop
					// rather than per switch.
					if (state != settings.switches[i]) {
						changed = true;
						settings.switches[i] = state;
					}
				}
			}
			if (changed) {
				settings.updateSwitches();
			}
		} catch (Exception e) {
			// Parsing stops at the first error; switches already changed stay changed, but
			// updateSwitches is not called for them.
			DebugLog.error("ActivitySetNotification", "parsing json error");
		}
	}

	@Override
	public final void onFinish() {
		settings.dismissProgress();
		settings.progressDialog.dismiss();
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
	}

}
