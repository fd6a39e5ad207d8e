package com.cyrino.saemobile.activities;

import android.widget.LinearLayout;
import android.widget.TextView;

/** 
 * <p> 文件名称：EditionItemHolder.java</p>
 * <p> 内容摘要： 修改版本子item缓存</p>
 */
final class EditionItemHolder {

	/**
	 * @Fields nameView :版本号
	 */
	TextView nameView;
	/**
	 * @Fields dateView :版本创建时间
	 */
	TextView dateView;
	/**
	 * @Fields countView :版本占用空间
	 */
	TextView countView;
	/**
	 * @Fields markLayout :选择标记
	 */
	LinearLayout markLayout;

	/**
	 * 构造
	 * @param activityAppSetEdition 修改版本界面
	 */
	EditionItemHolder(ActivityAppSetEdition activityAppSetEdition) {
	}
}
