package com.cyrino.saemobile.activities;

import android.view.View;

import com.cyrino.saemobile.utils.http.HttpBasic;

/**
 * Loads the quota levels and the business contact for ActivityAcountQuota and shows its spinner
 * meanwhile. QuotaListHandler hides the spinner when the list request finishes.
 */
final class QuotaLoader {
	private ActivityAcountQuota quota;

	QuotaLoader(ActivityAcountQuota quota) {
		this.quota = quota;
	}

	final void load() {
		quota.progressBar.setVisibility(View.VISIBLE);
		HttpBasic.getClient().get("https://api.sinaapp.com/user/eulimits.json",
				HttpBasic.buildDefaultParams(), new QuotaListHandler(quota));
		HttpBasic.getClient().get("https://api.sinaapp.com/user/businessContact.json",
				HttpBasic.buildDefaultParams(), new QuotaContactHandler(quota));
	}

	final void hideLoading() {
		quota.progressBar.setVisibility(View.GONE);
	}
}
