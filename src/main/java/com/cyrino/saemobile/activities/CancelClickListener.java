package com.cyrino.saemobile.activities;

import android.view.View;

/** 
 * <p> 文件名称：CancelClickListener.java</p>
 * <p> 内容摘要： 修改版本取消点击事件</p>
 */
final class CancelClickListener implements View.OnClickListener {

	/**
	 * @Fields listener 修改版本点击操作事件
	 */
	private ItemClickListener listener;

	/**
	 * @param itemClickListener 修改版本点击操作事件
	 */
	CancelClickListener(ItemClickListener itemClickListener) {
		listener = itemClickListener;
	}

	/**
	 * {@link View.OnClickListener#onClick}
	 */
	@Override
	public final void onClick(View v) {
		// Dismisses the dialog currently held in edition.dialog, which is the last one
		// ItemClickListener created.
		listener.adapter.edition.dialog.dismiss();
	}
}
