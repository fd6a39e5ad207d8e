/*
 * Click handler for the range label. It opens a two-item dialog whose answer is handled by
 * DateRangeDialogListener.
 */
package com.cyrino.saemobile.fragments;

import android.app.AlertDialog;
import android.view.View;

import com.cyrino.saemobile.utils.DebugLog;

/**
 * 显示时间段选择
 *
 */
final class DateRangeClickListener implements View.OnClickListener {
	/**
	 * Package-private so that DateRangeDialogListener can reach the fragment through this
	 * listener.
	 */
	FragmentDataAnalyse analyseFragment;
	
	DateRangeClickListener(FragmentDataAnalyse analyse) {
		super();
		this.analyseFragment = analyse;
	}
	
	@Override
	public void onClick(View v) {
		
		DebugLog.verbose("NotifyFragment", "tvSet onClick");
		
		// The item order sets the which values: 0 is weekLabel and 1 is defaultDateRange.
		new AlertDialog.Builder(this.analyseFragment.getActivity()).
				setItems(new String[] { this.analyseFragment.weekLabel, this.analyseFragment.defaultDateRange }, new DateRangeDialogListener(this)).show();
	}
}
