package com.cyrino.saemobile.activities;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyrino.saemobile.model.ServiceStateList;
import com.cyrino.saemobile.utils.DebugLog;

import org.apache.http.Header;
import org.json.JSONObject;

/** 
 * <p> 文件名称：DetailsListHandler.java </p>
 * <p> 内容摘要： 异步操作类</p>
 */
final class DetailsListHandler extends AsyncHttpResponseHandler{

	/**
	 * @Fields details : 应用详细界面
	 */
	private ActivityAppDetails details;

	/**
	 * 构造
	 * @param activityAppDetails 应用详细界面
	 */
	DetailsListHandler(ActivityAppDetails activityAppDetails) {
		details = activityAppDetails;
	}
	/**
	 * 网络失败
	 * @param statusCode	状态码
	 * @param headers		Header
	 * @param responseBody	返回的Json串
	 * @param error			失败异常
	 */
	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
	}

	/**
	 * 网络成功
	 * @param statusCode	状态码
	 * @param headers		Header
	 * @param responseBody	Json串
	 */
	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Any parse error, including a null body, is caught below and only logged.
		String result = new String(responseBody);
		try {
			JSONObject json = new JSONObject(result);
			int code = json.getInt("code");

			if (code != 0) {
				DebugLog.error("ActivityAppDetails", "code != 0");
			} else {
				// serviceStates is replaced only on code 0. On any failure the list keeps its
				// previous data.
				ActivityAppDetails.serviceStates = new ServiceStateList(json.getJSONArray("data"));
				details.showServiceStates();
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
		// Shares loadState with AppDetailsHandler. The refresh indicator stops only at 0.
		details.loadState -= 1;
		if (details.loadState == 0)
			details.refreshLayout.setRefreshing(false);

	}
}
