/*
 * On click, hides the clicked view while keeping its space, and starts quota.loader loading again.
 */
package com.cyrino.saemobile.activities;

import android.view.View;

/**
 * 点击后隐藏并重新加载
 * 
 */
final class QuotaRetryListener implements View.OnClickListener {
	private ActivityAcountQuota quota;

	QuotaRetryListener(ActivityAcountQuota quota) {
		this.quota = quota;
	}

	@Override
	public void onClick(View v) {
		v.setVisibility(View.INVISIBLE);
		quota.loader.load();
	}
}
