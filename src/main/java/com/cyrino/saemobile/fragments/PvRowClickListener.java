/*
 * Opens ActivityAppDataAnalyse for the tapped pv row. It passes the app name from the row's tag,
 * the range label, the fragment's cacheBundle and the start and end dates as extras.
 */
package com.cyrino.saemobile.fragments;

import android.content.Intent;
import android.view.View;

import com.cyrino.saemobile.activities.ActivityAppDataAnalyse;

final class PvRowClickListener implements View.OnClickListener {
	private FragmentDataAnalyse analyseFragment;
	
	PvRowClickListener(FragmentDataAnalyse analyse) {
		super();
		this.analyseFragment = analyse;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// 为intent提供构建信息
		intent.setClass(this.analyseFragment.getActivity(), ActivityAppDataAnalyse.class);
		// The tag must be a String or the cast throws ClassCastException.
		intent.putExtra("INTENT_PARAM_APP_NAME", (String) v.getTag());
		intent.putExtra("time", this.analyseFragment.dateRangeText.getText().toString());
		intent.putExtra("bundle", this.analyseFragment.cacheBundle);
		// Both dates are null after the weekly choice, and are passed on as null.
		intent.putExtra("INTENT_PARAM_START_DATE", this.analyseFragment.startDate);
		intent.putExtra("INTENT_PARAM_END_DATE", this.analyseFragment.endDate);
		// Started through the host activity, so the fragment must be attached.
		this.analyseFragment.getActivity().startActivity(intent);
	}
}
