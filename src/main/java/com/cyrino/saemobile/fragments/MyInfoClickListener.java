/*
 * Click handler that opens ActivityAcountMyInfo from the home page. It uses the fragment's context
 * and starts the activity through the fragment.
 */
package com.cyrino.saemobile.fragments;

import android.content.Intent;
import android.view.View;

import com.cyrino.saemobile.activities.ActivityAcountMyInfo;

final class MyInfoClickListener implements android.view.View.OnClickListener {
	private FragmentHomePage homeFragment;
	
	MyInfoClickListener(FragmentHomePage home) {
		super();
		this.homeFragment = home;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(homeFragment.context, ActivityAcountMyInfo.class);
		// Fragment.startActivity needs the fragment to be attached.
		this.homeFragment.startActivity(intent);
	}
}
