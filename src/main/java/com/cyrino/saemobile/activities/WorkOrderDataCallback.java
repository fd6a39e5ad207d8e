/*
 * Stores a freshly loaded work-order detail on the detail screen without touching any views,
 * unlike WorkOrderDetailCallback.
 */
package com.cyrino.saemobile.activities;

import com.cyrino.saemobile.model.WorkOrderDetail;
import com.cyrino.saemobile.utils.ResultCallback;

final class WorkOrderDataCallback implements ResultCallback {

	private ActivityMoreWorkOrderDetail activity;

	WorkOrderDataCallback(ActivityMoreWorkOrderDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object data) {
		activity.detail = (WorkOrderDetail) data;
	}

}
