package com.cyrino.saemobile.widget;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyrino.saemobile.model.AccountRecord;
import com.cyrino.saemobile.utils.DebugLog;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses one page of account records for the bill list and updates its paging footer.
 */
final class BillResponseHandler extends AsyncHttpResponseHandler {
	private AccordionWithSublistBill bill;

	BillResponseHandler(AccordionWithSublistBill paramAccordionWithSublistBill) {
		super();
		this.bill = paramAccordionWithSublistBill;
	}

	/**
	 * A failed request changes nothing; the footer is reset only in the method below.
	 */
	@Override
	public final void onFailure(int paramInt, Header[] paramArrayOfHeader,
			byte[] paramArrayOfByte, Throwable paramThrowable) {
	}

	// Updates the footer views and clears the loading flag.
	@Override
	public final void onFinish() {
		// Once the current page reaches the total, the whole load-more row is hidden; otherwise
		// the spinner gives way to the load-more button again.
		if (this.bill.totalPages <= this.bill.currentPage) {
			this.bill.moreRow.setVisibility(8);
		} else {
			this.bill.progressBar.setVisibility(8);
			this.bill.loadMoreView.setVisibility(0);
		}
		AccordionWithSublistBill.setLoading(this.bill, false);
	}

	@Override
	public final void onSuccess(int paramInt, Header[] paramArrayOfHeader,
			byte[] paramArrayOfByte) {
		// Decoded with the platform default charset.
		String str = new String(paramArrayOfByte);
		try {
			JSONObject localJSONObject = new JSONObject(str);
			int i = localJSONObject.getInt("code");
			// Responses with any other code are ignored and leave the list unchanged.
			if (i == 0) {
				JSONArray localJSONArray = localJSONObject.getJSONObject("data")
						.getJSONArray("accounts");
				this.bill.totalPages = localJSONObject.getJSONObject("data")
						.getInt("total_page");
				DebugLog.verbose(
						"AccordionWithSublistBill",
						"finish connection  all:" + this.bill.totalPages
								+ ",cur:" + this.bill.currentPage);
				// The third argument to appendSubList is true while totalPages is at least
				// currentPage.
				int part2 = this.bill.totalPages >= this.bill.currentPage ? 1
						: 0;
				int k = localJSONArray.length();
				ArrayList localArrayList = new ArrayList();
				for (int j = 0; j < k; j++) {
					JSONObject localJSONObject2 = localJSONArray.getJSONObject(j);
					String time = localJSONObject2.getString("timeline");
					// A timeline shorter than 10 characters throws, and the catch below drops the
					// whole page.
					String time2 = time.substring(0, 10);
					String comment = localJSONObject2.getString("comment");
					String action = localJSONObject2.getString("action");
					double amount = localJSONObject2.getDouble("amount");
					// For the "消费" action the comment loses everything up to its first colon, then
					// gets the action appended and a minus on the amount: "a:b" with 1.5 becomes
					// "b消费" and "-1.5". A colon at index 0 is kept.
					int x = comment.indexOf(":");
					if (x > 0 && action.equals("消费")) {
						comment = comment.substring(x + 1);
					}
					if (action.equals("消费"))
						localArrayList.add(new AccountRecord(time2, comment
								+ action, "-" + amount));
					else
						localArrayList.add(new AccountRecord(time2, comment,
								amount + ""));
				}
				if (part2 != 0)
					this.bill.appendSubList(localArrayList, true, true);
				else
					this.bill.appendSubList(localArrayList, true, false);
			}
		} catch (Exception localException) {
			DebugLog.error("AccordionWithSublistBill", localException.toString());
		}
	}
}
