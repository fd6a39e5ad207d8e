/*
 * Handles the response to a password check made before changing the quota, and carries the quota
 * value that was chosen. If "data" is true, it applies the value through setBudget, closes the
 * dialog, disables the confirm button and shows progress. If "data" is false or the JSON cannot be
 * parsed, it shows a wrong-password toast and closes the dialog. onFailure does nothing, so a
 * network failure leaves the dialog open.
 */
package com.cyrino.saemobile.activities;

import android.view.View;

import com.common.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyrino.saemobile.R;
import com.cyrino.saemobile.utils.DebugLog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * <p> 文件名称：QuotaPasswordCheckHandler.java</p>
 * <p> 内容摘要： 设置预警额度的回调</p>
 */
final class QuotaPasswordCheckHandler extends AsyncHttpResponseHandler{
	private ActivityAppSetQuota quota;
	private final int value;

	/**
	 * @param setQuota 配额设置activity
	 * @param quotaValue 配额值
	 */
	QuotaPasswordCheckHandler(ActivityAppSetQuota setQuota, int quotaValue) {
		this.quota = setQuota;
		this.value = quotaValue;
	}

	/**
	 * 网络失败
	 * @param statusCode	状态码
	 * @param headers		Header
	 * @param responseBody	返回的Json串
	 * @param error			失败异常
	 */
	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
	}

	/**
	 * 网络成功
	 * @param statusCode	状态码
	 * @param headers		Header
	 * @param responseBody	Json串
	 */
	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String result = new String(responseBody);
		try {
			JSONObject json = new JSONObject(result);
			int code = json.getInt("code");
			// A non-zero code is only logged. The outcome is still decided by "data", and if
			// "data" is missing, the JSONException path shows the wrong-password toast.
			if (code != 0) {
				DebugLog.error("password", "code is not 0");
			}
			boolean settingSuccess = json.getBoolean("data");
			if (settingSuccess) {
				// The value is -1 when the check was started by QuotaResetListener.
				quota.setBudget(this.value);
				quota.dialog.dismiss();
				// Prevents a second submission while the budget update runs. Nothing in this class
				// makes the button clickable again.
				quota.confirmButton.setClickable(false);
				quota.progressBar.setVisibility(View.VISIBLE);
			} else {
				ToastUtils.show(quota.context, quota.getString(R.string.quota_passwrong));
				quota.dialog.dismiss();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.show(quota.context, quota.getString(R.string.quota_passwrong));
			quota.dialog.dismiss();
		}
	}

	/**
	 * 网络终止
	 */
	@Override
	public final void onFinish() {
		super.onFinish();
	}
}
