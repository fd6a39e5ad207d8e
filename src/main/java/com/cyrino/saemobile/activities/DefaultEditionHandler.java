package com.cyrino.saemobile.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.common.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * <p> 文件名称：DefaultEditionHandler.java</p>
 * <p> 内容摘要：修改默认版本</p>
 */
final class DefaultEditionHandler extends AsyncHttpResponseHandler{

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
	DefaultEditionHandler(ActivityAppSetEdition setEdition, View itemView) {
		edition = setEdition;
		view = itemView;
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
			// 修改metadata
			int code = json.getInt("code");
			// Requires both code 0 and data true. Anything else, including a missing field, shows
			// the failure text.
			if (code == 0 && json.getBoolean("data") == true) {
				for (EditionItemHolder holder : edition.rowHolders) {
					// Reference comparison: the clicked row's tag is the same holder object stored
					// in rowHolders. Exactly that row shows the mark and all others hide it.
					if (view.getTag() == holder) {
						holder.markLayout.setVisibility(View.VISIBLE);
						edition.currentVersion = holder.nameView.getText() + "";
					}else {
						holder.markLayout.setVisibility(View.INVISIBLE);
					}
				}
				// Writes the new default into the shared appInfo, and RESULT_OK tells the caller
				// it changed.
				ActivityAppDetails.appInfo.defaultVersion = edition.currentVersion;
				edition.setResult(Activity.RESULT_OK, new Intent());
			}else{
				ToastUtils.show(edition.context, "\u9ed8\u8ba4\u7248\u672c\u8bbe\u7f6e\u5931\u8d25");
			}
		} catch (JSONException e) {
			ToastUtils.show(edition.context, "\u9ed8\u8ba4\u7248\u672c\u8bbe\u7f6e\u5931\u8d25");
		}
	}

	/**
	 * 网络终止
	 */
	@Override
	public final void onFinish() {
		// Hides the progress bar whatever the outcome.
		edition.progressBar.setVisibility(View.GONE);
	}
}
