package com.cyrino.saemobile.model;

/**
 * The heading of one month's bill and the date range that its records are requested for.
 */
public final class BillInfo {
	public String title;
	public String noticeInfo;
	public String subTitle;
	public String startDate;
	public String endDate;

	public BillInfo(String title, String noticeInfo, String subTitle, String startDate,
			String endDate) {
		this.title = title;
		this.noticeInfo = noticeInfo;
		this.subTitle = subTitle;
		this.startDate = startDate;
		this.endDate = endDate;
	}
}
