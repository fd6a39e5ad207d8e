/*
 * Builds its views in code: a header above a body that holds the record list and a load-more row,
 * both gone at first. currentPage counts requested pages, and 0 means none, so the first header
 * tap starts loadNextPage and later taps toggle the body. loadNextPage raises currentPage before
 * asking, so the first request is for page 1. The loading flag blocks a second request and is set
 * back only through setLoading. Records arrive through appendSubList, which adds rows and can open
 * the body.
 */
package com.cyrino.saemobile.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.cyrino.saemobile.model.AccountRecord;
import com.cyrino.saemobile.model.BillInfo;
import com.cyrino.saemobile.utils.http.HttpBasic;

import java.util.ArrayList;

/**
 * A month of the bill: a header with the month, its notice and subtitle; the first tap on it opens
 * the month's account records, loaded a page at a time, with a "load more" row below them while
 * pages remain. Later taps open and close the list.
 */
public class AccordionWithSublistBill extends LinearLayout {

	private static final String URL = "https://api.sinaapp.com/user/accounts.json";

	/**
	 * Package-visible page state: totalPages starts at 1, and currentPage starts at 0, meaning
	 * nothing has been requested.
	 */
	int totalPages = 1;
	int currentPage = 0;
	View moreRow;
	ProgressBar progressBar;
	View loadMoreView;
	private boolean loading;
	private BillInfo billInfo;
	private final TextView titleView;
	private final TextView noticeView;
	private final TextView subTitleView;
	private final LinearLayout subList;
	private final LinearLayout body;

	public AccordionWithSublistBill(Context context) {
		this(context, null);
	}

	public AccordionWithSublistBill(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		int padding = dp(12);
		LinearLayout header = new LinearLayout(context);
		header.setOrientation(HORIZONTAL);
		header.setGravity(Gravity.CENTER_VERTICAL);
		header.setPadding(padding, padding, padding, padding);
		titleView = text(context, 16, Color.rgb(51, 51, 51));
		header.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1F));
		LinearLayout right = new LinearLayout(context);
		right.setOrientation(VERTICAL);
		right.setGravity(Gravity.RIGHT);
		noticeView = text(context, 14, Color.rgb(35, 159, 242));
		right.addView(noticeView);
		subTitleView = text(context, 12, Color.GRAY);
		right.addView(subTitleView);
		header.addView(right);
		header.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// If billInfo is still null, the load returns at once and currentPage stays 0, so
				// the next tap tries to load again instead of toggling.
				if (currentPage == 0)
					loadNextPage();
				else
					body.setVisibility(body.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
		addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		body = new LinearLayout(context);
		body.setOrientation(VERTICAL);
		body.setPadding(padding, 0, padding, padding);
		body.setVisibility(View.GONE);
		subList = new LinearLayout(context);
		subList.setOrientation(VERTICAL);
		body.addView(subList);
		LinearLayout more = new LinearLayout(context);
		more.setGravity(Gravity.CENTER);
		TextView loadMore = text(context, 14, Color.rgb(35, 159, 242));
		loadMore.setText("加载更多");
		loadMore.setPadding(0, padding, 0, padding);
		loadMore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadNextPage();
			}
		});
		more.addView(loadMore);
		progressBar = new ProgressBar(context);
		progressBar.setVisibility(View.GONE);
		more.addView(progressBar, new LinearLayout.LayoutParams(dp(24), dp(24)));
		// The whole row starts gone; loadNextPage makes it visible, with the spinner shown in
		// place of the text.
		more.setVisibility(View.GONE);
		body.addView(more, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		moreRow = more;
		loadMoreView = loadMore;
		addView(body, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private TextView text(Context context, int sp, int color) {
		TextView view = new TextView(context);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		view.setTextColor(color);
		return view;
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5F);
	}

	/**
	 * Static and package-visible so that code outside the instance can set or clear the flag;
	 * nothing else in this class resets loading.
	 */
	static void setLoading(AccordionWithSublistBill bill, boolean loading) {
		bill.loading = loading;
	}

	public void setBillInfo(BillInfo billInfo) {
		this.billInfo = billInfo;
		titleView.setText(billInfo.title);
		noticeView.setText(billInfo.noticeInfo);
		subTitleView.setText(billInfo.subTitle);
	}

	/** Asks for the next page of the month's records; BillResponseHandler appends them. */
	private void loadNextPage() {
		// A request already in flight, or no bill set, means no request, and currentPage is left
		// as it is.
		if (loading || billInfo == null)
			return;
		loading = true;
		// The increment comes before the params are built: from 0, the first request sends page
		// "1" and the next sends "2".
		currentPage++;
		moreRow.setVisibility(View.VISIBLE);
		loadMoreView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		RequestParams params = HttpBasic.buildDefaultParams();
		// stime and etime come from the bill's start and end dates and are sent with every page.
		params.put("stime", billInfo.startDate);
		params.put("etime", billInfo.endDate);
		params.put("page", String.valueOf(currentPage));
		HttpBasic.getClient().get(URL, params, new BillResponseHandler(this));
	}

	/**
	 * Adds a row (date, comment, amount) per record when inRange (the page is within the total),
	 * and opens the list when show.
	 */
	public void appendSubList(ArrayList<AccountRecord> records, boolean show, boolean inRange) {
		// Rows are appended and never cleared, so each page lands below the ones before it; null
		// records or inRange false add nothing.
		if (inRange && records != null) {
			for (AccountRecord record : records) {
				LinearLayout row = new LinearLayout(getContext());
				row.setOrientation(HORIZONTAL);
				row.setPadding(0, dp(4), 0, dp(4));
				TextView date = text(getContext(), 13, Color.GRAY);
				date.setText(record.date);
				row.addView(date, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				TextView comment = text(getContext(), 14, Color.rgb(102, 102, 102));
				comment.setText(record.comment);
				comment.setPadding(dp(8), 0, dp(8), 0);
				// Weight 1 on the comment lets it fill the space between the date and the amount.
				row.addView(comment, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1F));
				TextView amount = text(getContext(), 14, Color.rgb(51, 51, 51));
				amount.setText(record.amount);
				row.addView(amount);
				subList.addView(row);
			}
		}
		// show false leaves the body as it is rather than hiding it.
		if (show)
			body.setVisibility(View.VISIBLE);
	}
}
