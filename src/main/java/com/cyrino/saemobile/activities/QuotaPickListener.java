package com.cyrino.saemobile.activities;

import android.view.View;

/** 
 * <p> 文件名称：QuotaPickListener.java</p>
 * <p> 内容摘要： 选择预警事件监听器</p>
 */
final class QuotaPickListener implements View.OnClickListener {

	/**
	 * 配额设置activity
	 */
	private ActivityAppSetQuota quota;
	/**
	 * 配额值
	 */
	private final int value;

	/**
	 * @param setQuota 配额设置activity
	 * @param quotaValue 配额值
	 */
	QuotaPickListener(ActivityAppSetQuota setQuota, int quotaValue) {
		this.quota = setQuota;
		this.value = quotaValue;
	}

	/**
	 * 确认点击事件
	 */
	@Override
	public final void onClick(View v) {
		String password = quota.dialog.getInputText();
		// The dialog input is the password; the quota value was fixed when this listener was
		// created.
		quota.verifyPassword(password, value);
	}
}
