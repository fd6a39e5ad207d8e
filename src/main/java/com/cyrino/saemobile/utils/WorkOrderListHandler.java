/*
 * Parses the work-order list response into WorkOrder objects appended to a caller-supplied list,
 * counts the orders whose status is not closed, and reports that count to listCallback. onFinish
 * then hands the list to callback after every completion. listCallback runs only after the whole
 * data array has parsed.
 */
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
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

		try {
			int count = 0;
			final String json = new String(responseBody);
			JSONObject response = new JSONObject(json);
			int code = response.getInt("code");
			if (code != 0) {
				DebugLog.error("MYWORKORDERUTILS", "code is not 0");
			} else {
				if (response.has("data")) {

					JSONArray data = response.getJSONArray("data");

					// Every key read below must exist with the right type, including the discarded
					// attachment. A bad order throws and ends the loop, keeping the earlier orders
					// and skipping listCallback.
					for (int i = 0; i < data.length(); i++) {
						JSONObject order = (JSONObject) data.get(i);
						int id = order.getInt("id");
						String title = order.getString("title");
						String desp = order.getString("desp");
						int sort = order.getInt("sort");
						order.getString("attachment");
						String create_uid = order.getString("create_uid");
						// Statuses open, closed and pending give a count of 2; only the exact
						// string closed is left out of the count.
						String workorderStatus = order.getString("status");
						// 统计未关闭的工单数
						if (!workorderStatus.equals("closed"))
							count++;
						String create_timeline = DateUtils.toDate(order
								.getString("create_timeline"));
						String last_timeline = DateUtils.toDate(order
								.getString("last_reply_timeline"));
						String assign_to = order.getString("assign_to");
						String fromp = order.getString("fromp");
						int score = order.getInt("score");
						String os = order.getString("os");
						String version = order.getString("version");

						int commit_count = order.getInt("commit_count");

						WorkOrder workOrder = new WorkOrder(id, title, desp,
								sort, create_uid, workorderStatus,
								create_timeline, last_timeline, assign_to,
								fromp, score, os, version, commit_count);
						workOrders.add(workOrder);
					}

					listCallback.onResult(count);
				}
			}

		} catch (Exception e) {

		}
	}

	/**
	 * Failure adds nothing, so onFinish delivers an empty list.
	 */
	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {

	}

	@Override
	public final void onFinish() {
		// The list reaches callback even when it is empty or partly filled, for example after a
		// non-zero code.
		callback.onResult(workOrders);
		super.onFinish();
	}

}
