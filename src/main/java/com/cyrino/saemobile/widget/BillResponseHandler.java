/*
 * Handles one page of account history for AccordionWithSublistBill. onSuccess parses the JSON
 * reply into AccountRecord rows, stores the reported page count and appends the rows. onFinish
 * then resets the load-more footer and the loading flag, reading the totalPages that onSuccess
 * wrote.
 */
package com.cyrino.saemobile.widget;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyrino.saemobile.model.AccountRecord;
import com.cyrino.saemobile.utils.DebugLog;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

final class BillResponseHandler extends AsyncHttpResponseHandler {
	private AccordionWithSublistBill bill;

	BillResponseHandler(AccordionWithSublistBill bill) {
		super();
		this.bill = bill;
	}

	/**
	 * A failed request leaves the list unchanged; onFinish still runs afterwards and restores the
	 * footer.
	 */
	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
	}

	// Updates the footer views and clears the loading flag.
	@Override
	public final void onFinish() {
		// Once currentPage has reached totalPages the whole load-more row is hidden; otherwise its
		// spinner gives way to the load-more view.
		if (this.bill.totalPages <= this.bill.currentPage) {
			this.bill.moreRow.setVisibility(View.GONE);
		} else {
			this.bill.progressBar.setVisibility(View.GONE);
			this.bill.loadMoreView.setVisibility(View.VISIBLE);
		}
		AccordionWithSublistBill.setLoading(this.bill, false);
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		String body = new String(responseBody);
		try {
			JSONObject json = new JSONObject(body);
			int code = json.getInt("code");
			if (code == 0) {
				JSONArray accounts = json.getJSONObject("data")
						.getJSONArray("accounts");
				this.bill.totalPages = json.getJSONObject("data")
						.getInt("total_page");
				DebugLog.verbose(
						"AccordionWithSublistBill",
						"finish connection  all:" + this.bill.totalPages
								+ ",cur:" + this.bill.currentPage);
				// inRange is false once currentPage has passed the page count the server reported.
				boolean inRange = this.bill.totalPages >= this.bill.currentPage;
				int count = accounts.length();
				ArrayList<AccountRecord> records = new ArrayList<AccountRecord>();
				for (int i = 0; i < count; i++) {
					JSONObject account = accounts.getJSONObject(i);
					String time = account.getString("timeline");
					// The first 10 characters of timeline become the date; a shorter timeline
					// throws, and the catch below then drops the whole page.
					String date = time.substring(0, 10);
					String comment = account.getString("comment");
					String action = account.getString("action");
					double amount = account.getDouble("amount");
					int colon = comment.indexOf(":");
					// For 消费 entries the text after the first colon is kept, the action is
					// appended and the amount is shown negative: comment "shop:lunch" with amount
					// 12.5 becomes "lunch消费" and "-12.5".
					if (colon > 0 && action.equals("消费")) {
						comment = comment.substring(colon + 1);
					}
					if (action.equals("消费"))
						records.add(new AccountRecord(date, comment
								+ action, "-" + amount));
					else
						records.add(new AccountRecord(date, comment,
								amount + ""));
				}
				this.bill.appendSubList(records, true, inRange);
			}
		} catch (Exception e) {
			DebugLog.error("AccordionWithSublistBill", e.toString());
		}
	}
}
