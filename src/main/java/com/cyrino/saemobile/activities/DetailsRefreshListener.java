package com.cyrino.saemobile.activities;

import android.support.v4.widget.SwipeRefreshLayout;

/** 
 * <p> 文件名称：DetailsRefreshListener.java </p>
 * <p> 内容摘要： 应用详细列表刷新事件</p>
 */
final class DetailsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	/**
	 * @Fields 详细信息界面
	 */
	private ActivityAppDetails details;

	/**
	 * 构造
	 * @param activityAppDetails 应用详细界面
	 */
	DetailsRefreshListener(ActivityAppDetails activityAppDetails){
		this.details = activityAppDetails;
	}

	/**
	 * {@link SwipeRefreshLayout.OnRefreshListener#onRefresh}
	 */
	@Override
	public final void onRefresh() {
		// Pull-to-refresh reloads the whole details screen through loadDetails.
		details.loadDetails();
	}

}
