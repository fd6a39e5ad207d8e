/*
 * Each click moves bill.monthOffset one month further back and appends a new bill section for that
 * month to billContainer. The section gets the month's first and last day in yyyy-MM-dd, a title
 * such as 2月, and zero amounts as notice and subtitle.
 */
package com.cyrino.saemobile.activities;

import android.view.View;

import com.cyrino.saemobile.R;
import com.cyrino.saemobile.model.BillInfo;
import com.cyrino.saemobile.widget.AccordionWithSublistBill;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 点击监听器
 * 
 */
final class BillPrevMonthListener implements View.OnClickListener {
	private ActivityAcountMyBill bill;

	BillPrevMonthListener(ActivityAcountMyBill bill) {
		this.bill = bill;
	}

	@Override
	public final void onClick(View v) {
		// Kept on the activity, so repeated clicks keep stepping back: the first gives -1, the
		// next -2.
		bill.monthOffset--;
		SimpleDateFormat apiFormatter = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, bill.monthOffset);
		// Set after moving the month: if today is the 31st and the target month has 30 days, add
		// clamps to the 30th, and this then moves to the 1st.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		String startDate = apiFormatter.format(calendar.getTime());
		// getActualMaximum follows the month's length, e.g. the 30th for a 30-day month or the
		// 29th for a leap-year February.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		String endDate = apiFormatter.format(calendar.getTime());
		SimpleDateFormat monthFormatter = new SimpleDateFormat("M月");
		String title = monthFormatter.format(calendar.getTime());
		String noticeInfo = "0云豆";
		String subTitle = "0云豆";
		BillInfo billInfo = new BillInfo(title, noticeInfo, subTitle,
				startDate, endDate);
		View section = bill.inflater.inflate(R.layout.item_expandable_bill, null);
		// Each section is added after the existing ones, so older months follow newer ones.
		bill.billContainer.addView(section);
		AccordionWithSublistBill expandableList = (AccordionWithSublistBill) (section
				.findViewById(R.id.expandable_list));
		expandableList.setBillInfo(billInfo);
	}

}
