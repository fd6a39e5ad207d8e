/*
 * Opens ActivityAcountQuota from the account page on click, using page.context, which must already
 * be set.
 */
package com.cyrino.saemobile.fragments;

import android.content.Intent;
import android.view.View;

import com.cyrino.saemobile.activities.ActivityAcountQuota;

final class QuotaClickListener implements View.OnClickListener {
	private FragmentAccountPage page;

	QuotaClickListener(FragmentAccountPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(page.context,
				ActivityAcountQuota.class);
		page.startActivity(intent);
	}
}
