/*
 * Reports the result of sending a work-order reply. A true result shows a success toast, sets
 * RESULT_OK and closes the reply screen. A false result shows a failure toast and keeps the screen
 * open. data must be a Boolean.
 */
package com.cyrino.saemobile.activities;

import android.app.Activity;

import com.common.util.ToastUtils;
import com.cyrino.saemobile.utils.DebugLog;
import com.cyrino.saemobile.utils.ResultCallback;

final class ReplyResultCallback implements ResultCallback {

	private ActivityMoreReplyWorkorder workorder;

	ReplyResultCallback(ActivityMoreReplyWorkorder activity) {
		workorder = activity;
	}

	@Override
	public void onResult(Object data) {
		DebugLog.info("ActivityMoreReplyWorkorder", "5 - " + data);
		boolean result = (Boolean) data;
		if (result) {
			ToastUtils.show(workorder.getApplicationContext(), "回复成功");
			workorder.setResult(Activity.RESULT_OK);
			workorder.finish();
		} else {
			ToastUtils.show(workorder.getApplicationContext(), "回复未成功");
		}
	}

}
