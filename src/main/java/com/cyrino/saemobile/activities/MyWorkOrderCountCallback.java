/*
 * Stores the work-order count that a callback delivers into the activity's orderCount. data must
 * be a non-null Integer.
 */
package com.cyrino.saemobile.activities;

import com.cyrino.saemobile.utils.ObjectCallback;

final class MyWorkOrderCountCallback implements ObjectCallback {

	private ActivityMoreMyWorkOrder order;

	MyWorkOrderCountCallback(ActivityMoreMyWorkOrder activity) {
		order = activity;
	}

	@Override
	public void onResult(Object data) {
		order.orderCount = (Integer) data;
	}

}
