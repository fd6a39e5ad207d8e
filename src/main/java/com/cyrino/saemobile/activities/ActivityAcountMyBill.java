/*
 * Shows the current month's bill as one expandable row in billContainer, and hands the
 * previous-month button to BillPrevMonthListener. onCreate works out the month's first and last
 * day as yyyy-MM-dd, labels the row with the month number, and gives both dates, with zero totals,
 * to AccordionWithSublistBill through a BillInfo.
 */
package com.cyrino.saemobile.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.ToastUtils;
import com.cyrino.saemobile.R;
import com.cyrino.saemobile.model.BillInfo;
import com.cyrino.saemobile.widget.AccordionWithSublistBill;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 我的账单：本月的收支记录，每点一次“查看上月”多显示更早一个月（BillPrevMonthListener）。
 */
public class ActivityAcountMyBill extends BaseActivity implements View.OnClickListener {

	/**
	 * Months back from the current month; 0 is the current month.
	 */
	int monthOffset = 0;
	LayoutInflater inflater;
	LinearLayout billContainer;
	private ImageView closeButton;
	private TextView prevMonthButton;

	@Override
	public void onClick(View v) {
		if (v == closeButton) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_my_bill);
		ToastUtils.setTitleBar(this, getString(R.string.my_bill), null);

		closeButton = (ImageView) findViewById(R.id.activity_close_button);
		closeButton.setOnClickListener(this);
		inflater = LayoutInflater.from(this);
		billContainer = (LinearLayout) findViewById(R.id.ll_bills_list);
		prevMonthButton = (TextView) findViewById(R.id.tv_bill_prev_month);
		prevMonthButton.setOnClickListener(new BillPrevMonthListener(this));

		// The current month, from its first day to its last, opened at once.
		SimpleDateFormat apiFormatter = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		// Day 1 gives the start date. The same calendar then moves to the month's actual last day,
		// so a 30-day month runs 1 to 30 and a non-leap February 1 to 28.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		String startDate = apiFormatter.format(calendar.getTime());
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		String endDate = apiFormatter.format(calendar.getTime());
		// Taken after the move to the last day, which is still the same month, so March gives
		// "3月".
		String title = new SimpleDateFormat("M月").format(calendar.getTime());
		// Both totals start at "0云豆". The row goes into the container before its bill is set.
		BillInfo billInfo = new BillInfo(title, "0云豆", "0云豆", startDate, endDate);
		View v = inflater.inflate(R.layout.item_expandable_bill, null);
		billContainer.addView(v);
		((AccordionWithSublistBill) v.findViewById(R.id.expandable_list)).setBillInfo(billInfo);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ActivityAcountMyBill");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ActivityAcountMyBill");
		MobclickAgent.onResume(this);
	}
}
