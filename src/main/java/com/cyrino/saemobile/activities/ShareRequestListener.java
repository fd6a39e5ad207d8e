/*
 * Weibo request listener that shows the app's share_done toast on completion and ignores the
 * response text. An error does nothing.
 */
package com.cyrino.saemobile.activities;

import com.common.util.ToastUtils;
import com.cyrino.saemobile.R;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

final class ShareRequestListener implements RequestListener {
	private ActivityWeiboShare shareActivity;
	
	ShareRequestListener(ActivityWeiboShare shareActivity) {
		this.shareActivity = shareActivity;
	}
	
	@Override
	public void onComplete(String response) {
		ToastUtils.show(this.shareActivity, this.shareActivity.getString(R.string.share_done));
	}
	
	@Override
	public void onWeiboException(WeiboException e) {
	}
}
