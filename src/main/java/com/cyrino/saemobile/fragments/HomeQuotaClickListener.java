/*
 * Click handler that opens ActivityAcountQuota from the home page. The intent is built with the
 * fragment's context and started through the fragment.
 */
package com.cyrino.saemobile.fragments;

import android.content.Intent;
import android.view.View;

import com.cyrino.saemobile.activities.ActivityAcountQuota;

final class HomeQuotaClickListener implements android.view.View.OnClickListener {
	private FragmentHomePage homeFragment;
	
	HomeQuotaClickListener(FragmentHomePage home) {
		super();
		this.homeFragment = home;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(homeFragment.context, ActivityAcountQuota.class);
		// Fragment.startActivity needs the fragment to be attached to an activity.
		this.homeFragment.startActivity(intent);
	}
}
