/*
 * Handles the user info response for FragmentHomePage. Code 40003 opens a dialog that cannot be
 * cancelled, shows the server's message, and has one button handled by ExitDialogClickListener.
 * Any other code that has data updates the page and caches that data. Parse errors are logged, and
 * HTTP failures show a network toast.
 */
package com.cyrino.saemobile.fragments;

import android.app.AlertDialog;

import com.common.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyrino.saemobile.R;
import com.cyrino.saemobile.model.storage.AccountPrefs;
import com.cyrino.saemobile.utils.DebugLog;

import org.apache.http.Header;
import org.json.JSONObject;

final class HomeUserInfoResponseHandler extends AsyncHttpResponseHandler {
	/**
	 * Package-private so that ExitDialogClickListener can reach homeFragment.context.
	 */
	FragmentHomePage homeFragment;
	
	HomeUserInfoResponseHandler(FragmentHomePage home) {
		super();
		this.homeFragment = home;
	}
	
	@Override
	public void onFinish() {

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Decoded with the platform default charset.
		String result = new String(responseBody);
		
		try {
			JSONObject resultJson = new JSONObject(result);

			// getInt throws when "code" is missing, which lands in the catch and shows nothing.
			if (resultJson.getInt("code") == 40003) {
				// 创建退出确认框
				AlertDialog.Builder builder = new AlertDialog.Builder(homeFragment.context);
				// Not cancelable, so neither back nor an outside touch closes it; the exit button
				// is the only way out.
				builder.setCancelable(false);
				// getString throws if "message" is absent, so that body is logged instead of
				// showing a dialog.
				builder.setTitle(homeFragment.context.getString(R.string.tip_other_place_logined)).setMessage(resultJson.getString("message")).setPositiveButton("退出程序", new ExitDialogClickListener(this)).setOnKeyListener(new ExitDialogKeyListener(this));
				builder.show();
			} else {
				// Any other code that has data updates the page and caches the raw data string
				// under KEY_USER_INFO.
				if (resultJson.has("data")) {
					// 更新当前页面上的信息
					homeFragment.updateUserInfo(resultJson.getJSONObject("data"));

					// 将响应结果进行存储
					AccountPrefs.save(homeFragment.context, AccountPrefs.KEY_USER_INFO, resultJson.getString("data"));
				}
			}
		} catch (Exception e) {
			DebugLog.error(FragmentHomePage.logTag, e.getMessage());
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// The page and the cached info are left as they were.
		ToastUtils.show(homeFragment.context, "网络数据加载错误，请检查您的网络");
	}
}
