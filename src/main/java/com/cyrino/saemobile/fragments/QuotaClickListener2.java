package com.cyrino.saemobile.fragments;

import android.content.Intent;
import android.view.View;

import com.cyrino.saemobile.activities.ActivityAcountQuota;

final class QuotaClickListener2 implements android.view.View.OnClickListener {
	private FragmentHomePage homeFragment;
	
	QuotaClickListener2(FragmentHomePage home) {
		super();
		this.homeFragment = home;
	}
	
	@Override
	public void onClick(View v) {
		// Opens ActivityAcountQuota from the home fragment's context. The intent carries no
		// extras.
		Intent intent = new Intent(homeFragment.context, ActivityAcountQuota.class);
		this.homeFragment.startActivity(intent);
	}
}
