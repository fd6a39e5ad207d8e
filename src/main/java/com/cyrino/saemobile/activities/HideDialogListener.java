package com.cyrino.saemobile.activities;

import android.view.View;

/** 
 * <p> 文件名称：HideDialogListener.java</p>
 * <p> 内容摘要： 关闭对话框</p>
 */
final class HideDialogListener implements View.OnClickListener {

	private ActivityAppSetQuota quota;

	/**
	 * @param setQuota 配额设置
	 */
	HideDialogListener(ActivityAppSetQuota setQuota) {
		this.quota = setQuota;
	}

	/**
	 * 重写onClick
	 */
	@Override
	public final void onClick(View v) {
		// Closes the current dialog without sending anything.
		quota.dialog.dismiss();
	}

}
