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
 * <p> 文件名称：EditionPasswordCheckHandler.java</p>
 * <p> 内容摘要： 修改版本</p>
 */
final class EditionPasswordCheckHandler extends AsyncHttpResponseHandler{

	/**
	 * 修改版本界面
	 */
	private ActivityAppSetEdition edition;
	/**
	 * 进行操作的页面
	 */
	private final View view;

	/**
	 * @param setEdition 修改版本界面
	 * @param itemView 进行操作的页面
	 */
	EditionPasswordCheckHandler(ActivityAppSetEdition setEdition, View itemView) {
		this.edition = setEdition;
		this.view = itemView;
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
			// A non-zero code is only logged. The outcome is still decided by "data".
			if (code != 0) {
				DebugLog.error("password", "code is not 0");
			}
			// A missing or non-boolean "data" throws JSONException and shows the same message as a
			// rejected password.
			boolean settingSuccess = json.getBoolean("data");
			if (settingSuccess) {
				// On success the dialog closes and the progress bar stays visible while
				// setDefaultVersion proceeds.
				edition.setDefaultVersion(view);
				edition.dialog.dismiss();
				edition.progressBar.setVisibility(View.VISIBLE);
			} else {
				ToastUtils.show(edition.context, edition.getString(R.string.quota_passwrong));
				edition.dialog.dismiss();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.show(edition.context, edition.getString(R.string.quota_passwrong));
			edition.dialog.dismiss();
		}
	}

	/**
	 * 网络终止
	 */
	@Override
	public final void onFinish() {
		// No extra handling here beyond the superclass.
		super.onFinish();
	}
}
