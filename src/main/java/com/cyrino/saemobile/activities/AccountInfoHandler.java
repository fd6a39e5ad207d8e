/*
 * Receives the account info reply for ActivityAcountMyInfo. When code is 0 and data is present,
 * the raw data JSON is saved under KEY_USER_INFO and then passed, parsed, to info.updateInfo to
 * refresh the screen. Other codes and parse errors are only logged, and failure and finish do
 * nothing.
 */
package com.cyrino.saemobile.activities;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyrino.saemobile.model.storage.AccountPrefs;
import com.cyrino.saemobile.utils.DebugLog;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 服务请求回调
 * 
 */
final class AccountInfoHandler extends AsyncHttpResponseHandler {
	private ActivityAcountMyInfo info;

	AccountInfoHandler(ActivityAcountMyInfo info) {
		this.info = info;
	}

	@Override
	public final void onFinish() {

	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String jsonStr = new String(responseBody);
		try {
			JSONObject jo = new JSONObject(jsonStr);

			int codeNum = jo.getInt("code");
			// A non-zero code skips both the save and the update.
			if (codeNum != 0) {
				DebugLog.error("ActivityAcountMyInfo", "get app list code = 0");
			} else {
				if (jo.has("data")) {
					// 保存json数据信息
					AccountPrefs.save(info.context, AccountPrefs.KEY_USER_INFO,
							jo.getString("data"));
					// 更新显示信息
					info.updateInfo(jo.getJSONObject("data"));
				}
			}

		} catch (Exception e) {
			// A missing code or malformed JSON ends here, and any earlier saved info stays.
			DebugLog.error("ActivityAcountMyInfo", e.getMessage());
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
	}
}
