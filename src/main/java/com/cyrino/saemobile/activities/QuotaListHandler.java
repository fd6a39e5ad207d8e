/*
 * Rebuilds quota.items from the data.eulimits reply and refreshes quota.adapter. Each level
 * becomes an ExpandableItem with its display_name and price text, expanded only when its key
 * equals data.current_user_level. It gets one child for each field whose key appears in
 * ServiceLabels.labels. Parse errors and request failures empty the list and show emptyView, and
 * onFinish hides the loader either way.
 */
package com.cyrino.saemobile.activities;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyrino.saemobile.model.ExpandableItem;
import com.cyrino.saemobile.model.ServiceStatus;
import com.cyrino.saemobile.utils.DebugLog;
import com.cyrino.saemobile.utils.http.ServiceLabels;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 从服务回来，设置显示价格级别
 * 
 */
final class QuotaListHandler extends AsyncHttpResponseHandler {
	private ActivityAcountQuota quota;

	QuotaListHandler(ActivityAcountQuota quota) {
		this.quota = quota;
	}

	@Override
	public final void onFinish() {
		quota.loader.hideLoading();
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String jsonStr = new String(responseBody);
		try {
			JSONObject jo = new JSONObject(jsonStr);
			int codeNum = jo.getInt("code");
			// A non-zero code leaves the current list as it was.
			if (codeNum != 0) {
			} else {
				// Cleared before parsing, so a later error leaves the list empty and the catch
				// only needs to refresh.
				quota.items.clear();
				JSONObject eulimits = jo.getJSONObject("data").getJSONObject(
						"eulimits");
				String currentLevel = jo.getJSONObject("data").getString(
						"current_user_level");
				JSONArray jaName = eulimits.names();
				int len = jaName.length();
				if (len > 0) {
					for (int j = 0; j < len; j++) {
						String name = jaName.getString(j);
						JSONObject itemObj = eulimits.getJSONObject(name);
						// A price of "0" reads 免费; any other, e.g. "100", becomes 100元/年.
						String price = (itemObj.getString("price")
								.equals("0")) ? "免费" : itemObj.getString("price")
								+ "元/年";
						ExpandableItem item = new ExpandableItem(
								itemObj.getString("display_name"), price);
						item.expanded = false;
						// Marks the user's current level, which QuotaAdapter then shows expanded.
						if (name.equals(currentLevel)) {
							item.expanded = true;
						}
						JSONArray jaKey = itemObj.names();
						int keyLen = jaKey.length();
						if (keyLen > 0) {
							for (int k = 0; k < keyLen; k++) {
								String key = jaKey.getString(k);
								// Fields with no label are skipped.
								if (ServiceLabels.labels.containsKey(key)) {
									String value = itemObj.getString(key).trim();
									// On the trimmed value, n or blank becomes 不支持 and y becomes
									// 支持; anything else is shown as given.
									if (value.equals("n") || value.length() == 0) {
										value = "不支持";
									} else if (value.equals("y")) {
										value = "支持";
									}
									item.children.add(new ServiceStatus(
											(String) ServiceLabels.labels.get(key),
											value));
								}
							}
						}
						quota.items.add(item);
					}
				}
				quota.adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			// Also reached when data, eulimits or current_user_level is missing.
			DebugLog.error("ActivityAcountQuota", e.toString());
			quota.items.clear();
			quota.adapter.notifyDataSetChanged();
			quota.emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		// Same reset as the error path in onSuccess.
		quota.items.clear();
		quota.adapter.notifyDataSetChanged();
		quota.emptyView.setVisibility(View.VISIBLE);
	}

}
