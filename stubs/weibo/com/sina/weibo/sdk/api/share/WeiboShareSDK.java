/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves: only the members the
 * app calls. Makes the share API. No Weibo client app is installed here: the API says so, and the
 * prompt to download one ends at once without a download.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class WeiboShareSDK {
	/** Extras of the client's answer intent. */
	static final String EXTRA_CODE = "_weibo_resp_errcode";
	static final String EXTRA_TEXT = "_weibo_resp_errstr";

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new ShareApi();
	}

	private static final class ShareApi implements IWeiboShareAPI {

		@Override
		public boolean isWeiboAppInstalled() {
			return false;
		}

		@Override
		public void registerWeiboDownloadListener(final IWeiboDownloadListener listener) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onCancel();
					}
				}
			});
		}

		@Override
		public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
			if (intent == null || handler == null || !intent.hasExtra(EXTRA_CODE)) {
				return false;
			}
			BaseResponse response = new BaseResponse();
			response.errCode = intent.getIntExtra(EXTRA_CODE, 2);
			response.errMsg = intent.getStringExtra(EXTRA_TEXT);
			handler.onResponse(response);
			return true;
		}
	}
}
