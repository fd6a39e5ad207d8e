/*
 * Applies the range chosen in the dialog to FragmentDataAnalyse. It sets the range label, sets or
 * nulls startDate and endDate, shows the loading dialog and requests statistics. The label text
 * matters because the cache keys used by the response handlers and refresh listeners are built
 * from it.
 */
package com.cyrino.saemobile.fragments;

import android.content.DialogInterface;

import com.cyrino.saemobile.utils.JudgeNetIsConnectedReceiver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

final class DateRangeDialogListener implements android.content.DialogInterface.OnClickListener{
	/**
	 * Gives access to the fragment through the click listener that opened the dialog.
	 */
	private DateRangeClickListener dateRangeClick;
	
	DateRangeDialogListener(DateRangeClickListener dateRangeClick) {
		super();
		this.dateRangeClick = dateRangeClick;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Item 0 selects the weekLabel range.
		if (which == 0) {
			this.dateRangeClick.analyseFragment.dateRangeText.setText(this.dateRangeClick.analyseFragment.weekLabel);
			
			// 将当前的筛选条件置空
			this.dateRangeClick.analyseFragment.startDate = null;
			// The null dates are passed straight to requestStatistics; the label alone tells the
			// cache entries of this range apart.
			this.dateRangeClick.analyseFragment.endDate = null;
			
			dialog.cancel();
			this.dateRangeClick.analyseFragment.loadingDialog.show();
			// The request is sent after the dialog is cancelled.
			this.dateRangeClick.analyseFragment.requestStatistics(this.dateRangeClick.analyseFragment.startDate, this.dateRangeClick.analyseFragment.endDate);
		}
		else if (which == 1) {
			this.dateRangeClick.analyseFragment.loadingDialog.show();
			// The label is set before the cache is read below, so any key built from dateRangeText
			// names the new range.
			this.dateRangeClick.analyseFragment.dateRangeText.setText(this.dateRangeClick.analyseFragment.defaultDateRange);
			
			// 计算最近30天的日期范围
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			// If today is day D, endDate becomes D-1 and startDate D-31, because the second step
			// goes back 30 days from the end date; Calendar rolls over months and years.
			Date todayDate = new Date();
			Calendar tempCalendar = Calendar.getInstance();
			tempCalendar.setTime(todayDate);
			// 结束日期为昨天
			tempCalendar.add(Calendar.DATE, -1);
			// The yyyy-MM-dd format gives dates with zero-padded month and day.
			this.dateRangeClick.analyseFragment.endDate = sdf.format(tempCalendar.getTime());
			tempCalendar.add(Calendar.DATE, -1 * 30);
			this.dateRangeClick.analyseFragment.startDate = sdf.format(tempCalendar.getTime());
			
			// Offline, the cached figures of this range are shown and the request is still sent.
			if (!JudgeNetIsConnectedReceiver.isNetworkConnected(this.dateRangeClick.analyseFragment.getActivity())) {
				FragmentDataAnalyse.loadCachedData(this.dateRangeClick.analyseFragment);
			}
			// Sent online and offline alike.
			this.dateRangeClick.analyseFragment.requestStatistics(this.dateRangeClick.analyseFragment.startDate, this.dateRangeClick.analyseFragment.endDate);
			
			// Unlike item 0, the dialog is cancelled only after the request is made.
			dialog.cancel();
		}
	}
}
