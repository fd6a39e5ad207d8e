/*
 * Opens ActivityAppDetails for a tapped app in the home page list. It passes the app id from the
 * view's tag and the permission value fixed when the listener was built.
 */
package com.cyrino.saemobile.fragments;

import android.content.Intent;
import android.view.View;

import com.cyrino.saemobile.activities.ActivityAppDetails;

/**
 * 程序列表中程序的点击事件
 */
final class MyAppClickListener implements View.OnClickListener {
	private FragmentHomePage homeFragment;
	/**
	 * Fixed per listener, so rows needing a different permission need their own listener.
	 */
	private final int permission;
	
	MyAppClickListener(FragmentHomePage homeFragment, int permission) {
		super();
		this.homeFragment = homeFragment;
		this.permission = permission;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this.homeFragment.context, ActivityAppDetails.class);
		// The tag must be a String or the cast throws ClassCastException.
		intent.putExtra("INTENT_PARAM_APP_ID", (String) v.getTag());
		intent.putExtra("APP_PERMISSION", permission);
		this.homeFragment.context.startActivity(intent);
	}
}
