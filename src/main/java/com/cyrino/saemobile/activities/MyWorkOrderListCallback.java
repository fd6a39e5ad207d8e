/*
 * Replaces the my-work-order list with newly loaded data. It clears the list, adds every item,
 * then notifies the adapter so the list redraws. data must be an ArrayList.
 */
package com.cyrino.saemobile.activities;

import com.cyrino.saemobile.utils.ResultCallback;

import java.util.ArrayList;

final class MyWorkOrderListCallback implements ResultCallback {

	private ActivityMoreMyWorkOrder order;

	MyWorkOrderListCallback(ActivityMoreMyWorkOrder activity) {
		order = activity;
	}

	@Override
	public void onResult(Object data) {
		order.orders.clear();
		ArrayList list = (ArrayList) data;
		order.orders.addAll(list);
		order.orderAdapter.notifyDataSetChanged();
	}

}
