package com.cyrino.saemobile.activities;

import android.view.View;

/** 
 * <p> 文件名称：DismissListener.java</p>
 * <p> 内容摘要： 关闭对话框</p>
 */
final class DismissListener implements View.OnClickListener {

	private ActivityAppSetQuota quota;

	/**
	 * @param setQuota 配额设置
	 */
	DismissListener(ActivityAppSetQuota setQuota) {
		this.quota = setQuota;
	}

	@Override
	public final void onClick(View v) {
		// Closes the current dialog; no request is made.
		quota.dialog.dismiss();
	}

}
