/*
 * Calls the workorder's refreshView, reached through the upload callback that posts this runnable.
 */
package com.cyrino.saemobile.activities;

final class UploadUiRefresher implements Runnable {
	private WorkorderUploadCallback task;
	
	UploadUiRefresher(WorkorderUploadCallback task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		this.task.workorder.refreshView();
	}
}
