/*
 * Confirm handler for removing the quota. It sends the password entered in the dialog for
 * verification with -1 as the value, the same "-1" that AppDetailsHandler treats as no quota set.
 */
package com.cyrino.saemobile.activities;

import android.view.View;

/** 
 * <p> 文件名称：QuotaResetListener.java</p>
 * <p> 内容摘要： 取消预警额度</p>
 */
final class QuotaResetListener implements View.OnClickListener {

	private ActivityAppSetQuota quota;

	/**
	 * @param setQuota 配额设置
	 */
	QuotaResetListener(ActivityAppSetQuota setQuota) {
		this.quota = setQuota;
	}

	/**
	 * 重写onClick
	 */
	@Override
	public final void onClick(View v) {
		String password = quota.dialog.getInputText();
		quota.verifyPassword(password, -1);
	}

}
