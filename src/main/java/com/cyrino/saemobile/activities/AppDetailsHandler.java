/*
 * Handles the app-details response for ActivityAppDetails. When code is 0, it parses "data" into
 * the static appDetail, makes the edition and quota rows clickable, shows both icons, and fills in
 * the quota text. Its onFinish shares the loadState counter with DetailsListHandler's onFinish.
 * The refresh spinner stops only when the counter reaches 0, so loadState must equal the number of
 * pending requests before they start.
 */
package com.cyrino.saemobile.activities;

import android.graphics.Color;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyrino.saemobile.R;
import com.cyrino.saemobile.model.AppInfoDetail;
import com.cyrino.saemobile.utils.DebugLog;

import org.apache.http.Header;
import org.json.JSONObject;

/** 
 * <p> 文件名称：AppDetailsHandler.java </p>
 * <p> 内容摘要： 获取应用详细信息的回调</p>
 */
final class AppDetailsHandler extends AsyncHttpResponseHandler{

	/**
	 * @Fields 应用详细界面
	 */
	private ActivityAppDetails details;

	/**
	 * 构造
	 * @param activityAppDetails 应用详细界面
	 */
	AppDetailsHandler(ActivityAppDetails activityAppDetails) {
		details = activityAppDetails;
	}


	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {

	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String result = new String(responseBody);
		try {
			JSONObject json = new JSONObject(result);
			int code = json.getInt("code");
			if (code != 0) {
				DebugLog.error("ActivityAppDetails", "code != 0");
			} else {
				// The rows become clickable only after appDetail is set, so their click handling
				// can rely on it.
				ActivityAppDetails.appDetail = new AppInfoDetail(json.getJSONObject("data"));
				// 可以进行点击了
				details.editionRow.setOnClickListener(details);
				details.footerIcon.setVisibility(View.VISIBLE);
				details.quotaRow.setOnClickListener(details);
				details.headerIcon.setVisibility(View.VISIBLE);

				// 设定当前预警额度
				if (details.permission == 1) {
					details.beansText.setText(details.getString(R.string.quota_null));
					details.beansText.setTextColor(Color.GRAY);
				} else if (!ActivityAppDetails.appDetail.quota.equals("-1")) {
					details.beansText.setText(new StringBuilder().append(
							ActivityAppDetails.appDetail.quota).append("\u9897\u4e91\u8c46").toString());
				}
			}
		} catch (Exception e) {
			DebugLog.error("ActivityAppDetails", e.getMessage());
		}
	}

	/**
	 * 网络结束
	 */
	@Override
	public final void onFinish() {
		// For example, with two requests loadState starts at 2. The first finish makes it 1, and
		// the second makes it 0, which stops the spinner.
		details.loadState -= 1;
		if (details.loadState == 0)
			details.refreshLayout.setRefreshing(false);
	}


}
