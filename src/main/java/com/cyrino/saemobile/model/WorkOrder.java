package com.cyrino.saemobile.model;

/**
 * One work order of workorder/lists.json; the dates are already formatted by DateUtils.toDate.
 */
public final class WorkOrder {
	private int id;
	private String title;
	private String status;
	private String createDate;
	private int score;
	private int commitCount;

	public WorkOrder(int id, String title, String desp, int sort, String createUid,
			String status, String createDate, String lastDate, String assignTo, String fromp,
			int score, String os, String version, int commitCount) {
		this.id = id;
		this.title = title;
		this.status = status;
		this.createDate = createDate;
		this.score = score;
		this.commitCount = commitCount;
	}

	public final int getOrderId() {
		return id;
	}

	public final String getTitle() {
		return title;
	}

	public final String getDate() {
		return createDate;
	}

	public final int getReplyCount() {
		return commitCount;
	}

	/**
	 * pending, solving or closed.
	 */
	public final String getStatus() {
		return status;
	}

	/**
	 * 0 until the order is rated.
	 */
	public final int getScore() {
		return score;
	}
}
