/*
 * On a reply with code 0 and a data object, shows a purchase contact line built from data.tel and
 * data.email in quota.infoText. Non-zero codes are only logged, and a failure leaves the text
 * unchanged.
 */
package com.cyrino.saemobile.activities;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyrino.saemobile.utils.DebugLog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务回来设置显示电话和邮件
 * 
 */
final class QuotaContactHandler extends AsyncHttpResponseHandler {
	private ActivityAcountQuota quota;

	QuotaContactHandler(ActivityAcountQuota quota) {
		this.quota = quota;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String jsonStr = new String(responseBody);
		try {
			JSONObject jo = new JSONObject(jsonStr);
			int codeNum = jo.getInt("code");
			if (codeNum != 0) {
				DebugLog.error("ActivityAcountQuota", "code is not 0");
			} else {
				if (jo.has("data")) {
					JSONObject dataQuota = jo.getJSONObject("data");
					// Both fields are required; if either is missing, getString throws and the
					// text is not set.
					String tel = dataQuota.getString("tel");
					String email = dataQuota.getString("email");
					quota.infoText.setText("购买咨询，请电话联系:" + tel
							+ "\n或发送邮件至:" + email);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
	}

}
