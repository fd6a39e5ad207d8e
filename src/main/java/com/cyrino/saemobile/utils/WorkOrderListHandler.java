package com.cyrino.saemobile.utils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import com.cyrino.saemobile.model.WorkOrder;

final class WorkOrderListHandler extends AsyncHttpResponseHandler {
	private final ArrayList workOrders;
	private final ObjectCallback listCallback;
	private final ResultCallback callback;

	WorkOrderListHandler(ArrayList workOrders, ObjectCallback listCallback,
			ResultCallback callback) {
		this.workOrders = workOrders;
		this.listCallback = listCallback;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(int code2, Header[] headers, byte[] responseBody) {

		try {
			// count holds the number of entries whose status is not "closed" and goes to
			// listCallback; workOrders receives every entry.
			int count = 0;
			final String json = new String(responseBody);
			JSONObject workorderList = new JSONObject(json);
			int code = workorderList.getInt("code");
			if (code != 0) {
				DebugLog.error("MYWORKORDERUTILS", "code is not 0");
			} else {
				if (workorderList.has("data")) {

					JSONArray data = workorderList.getJSONArray("data");

					// A missing or mistyped field throws and is swallowed silently. Entries added
					// before it stay in workOrders, and listCallback is not called.
					for (int i = 0; i < data.length(); i++) {
						JSONObject status = (JSONObject) data.get(i);
						int id = status.getInt("id");
						String title = status.getString("title");
						String desp = status.getString("desp");
						int sort = status.getInt("sort");
						// The value is discarded, but getString still throws when the key is
						// missing, which ends the loop early.
						status.getString("attachment");
						String create_uid = status.getString("create_uid");
						String workorderStatus = status.getString("status");
						// 统计未关闭的工单数
						if (!workorderStatus.equals("closed"))
							count++;
						String create_timeline = DateUtils.toDate(status
								.getString("create_timeline"));
						String last_timeline = DateUtils.toDate(status
								.getString("last_reply_timeline"));
						String assign_to = status.getString("assign_to");
						String fromp = status.getString("fromp");
						int score = status.getInt("score");
						String os = status.getString("os");
						String version = status.getString("version");

						int commit_count = status.getInt("commit_count");

						WorkOrder workorderList2 = new WorkOrder(id, title, desp,
								sort, create_uid, workorderStatus,
								create_timeline, last_timeline, assign_to,
								fromp, score, os, version, commit_count);
						workOrders.add(workorderList2);
					}

					listCallback.onResult(count);
				}
			}

		} catch (Exception e) {

		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {

	}

	@Override
	public final void onFinish() {
		// The list is passed without any check on how parsing went, so the callback may receive an
		// empty or partial list.
		callback.onResult(workOrders);
		super.onFinish();
	}

}
