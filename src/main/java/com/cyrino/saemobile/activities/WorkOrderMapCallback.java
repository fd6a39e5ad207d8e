/*
 * Stores the map a callback delivers on the create-work-order screen, then calls refreshView after
 * the assignment so that it sees the new map.
 */
package com.cyrino.saemobile.activities;

import com.cyrino.saemobile.utils.ResultCallback;

import java.util.HashMap;

final class WorkOrderMapCallback implements ResultCallback {

	private ActivitiyMoreCreateWorkorder workorder;

	WorkOrderMapCallback(ActivitiyMoreCreateWorkorder activity) {
		workorder = activity;
	}

	@Override
	public void onResult(Object data) {
		workorder.map = (HashMap) data;
		workorder.refreshView();
	}

}
