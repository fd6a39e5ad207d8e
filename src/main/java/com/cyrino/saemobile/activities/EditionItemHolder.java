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
	 * @Fields addressView :版本地址
	 */
	TextView addressView;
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
