/*
 * Click handler that reads the detail screen's action button label and calls closeWorkOrder with
 * true when it equals the fixed label literal, with false for any other nonempty label, and does
 * nothing when the label is empty.
 */
package com.cyrino.saemobile.activities;

import android.text.TextUtils;
import android.view.View;

final class CloseWorkOrderListener implements View.OnClickListener {
	private ActivityMoreWorkOrderDetail detail;

	CloseWorkOrderListener(ActivityMoreWorkOrderDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onClick(View v) {
		String operationStr = detail.actionButton.getText().toString();
		if (!TextUtils.isEmpty(operationStr)) {
			if (operationStr.equals("关闭工单")) {
				detail.closeWorkOrder(true);
			} else {
				detail.closeWorkOrder(false);
			}
		}

	}
}
