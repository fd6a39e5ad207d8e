/*
 * Orders work-order replies by ascending time, returning -1, 1 or 0. For times 100 and 200 the
 * first reply sorts earlier, and equal times compare as 0.
 */
package com.cyrino.saemobile.activities;

import com.cyrino.saemobile.model.WorkOrderReply;

import java.util.Comparator;

final class WorkOrderTimeComparator implements Comparator {

	WorkOrderTimeComparator(ActivityMoreWorkOrderDetail activityMoreWorkOrderDetail) {
	}

	@Override
	public int compare(Object first, Object second) {
		// Both arguments must be WorkOrderReply instances, or these casts throw
		// ClassCastException.
		WorkOrderReply firstReply = (WorkOrderReply) first;
		WorkOrderReply secondReply = (WorkOrderReply) second;
		long firstItem = Long.valueOf(firstReply.getTime());
		long secondItem = Long.valueOf(secondReply.getTime());
		if (firstItem < secondItem) {
			return -1;
		}
		if (firstItem > secondItem) {
			return 1;
		}
		return 0;
	}
}
