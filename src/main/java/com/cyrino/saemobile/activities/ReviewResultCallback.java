/*
 * Handles a Boolean result for the work order detail: true with reload off shows a thanks toast,
 * sets RESULT_OK and finishes; true with reload on reloads on the UI thread; false does nothing.
 */
package com.cyrino.saemobile.activities;

import android.app.Activity;

import com.common.util.ToastUtils;
import com.cyrino.saemobile.utils.ResultCallback;

final class ReviewResultCallback implements ResultCallback {
	final ActivityMoreWorkOrderDetail detail;
	private final boolean reload;

	ReviewResultCallback(ActivityMoreWorkOrderDetail detail, boolean reload) {
		this.detail = detail;
		this.reload = reload;
	}

	@Override
	public final void onResult(Object obj) {
		boolean result = (Boolean) obj;
		if (result) {
			if (!reload) {
				ToastUtils.show(detail, "感谢您的评价");
				detail.setResult(Activity.RESULT_OK);
				detail.finish();
			} else {
				detail.runOnUiThread(new ReloadDetailRunnable(this));
			}
		}
	}
}
