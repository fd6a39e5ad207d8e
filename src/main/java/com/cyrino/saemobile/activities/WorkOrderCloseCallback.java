/*
 * Closes the work-order detail screen once the close request succeeds, showing a thank-you toast
 * and returning RESULT_OK. A false result leaves the screen as it is.
 */
package com.cyrino.saemobile.activities;

import android.app.Activity;

import com.common.util.ToastUtils;
import com.cyrino.saemobile.utils.ResultCallback;

final class WorkOrderCloseCallback implements ResultCallback {

	private ActivityMoreWorkOrderDetail activity;

	WorkOrderCloseCallback(ActivityMoreWorkOrderDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object data) {
		// data must be a Boolean; a null value throws on unboxing.
		boolean result = (Boolean) data;
		if (result) {
			ToastUtils.show(activity, "工单关闭，感谢您的评价");
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}

}
