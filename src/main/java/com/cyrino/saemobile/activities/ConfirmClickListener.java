package com.cyrino.saemobile.activities;

import android.view.View;

/** 
 * <p> 文件名称：ConfirmClickListener.java</p>
 * <p> 内容摘要： 修改版本确认点击事件</p>
 */
final class ConfirmClickListener implements View.OnClickListener {

	private ItemClickListener listener;
	/**
	 * 进行操作的页面
	 */
	private final View view;

	/**
	 * @param itemClickListener 修改版本点击操作事件
	 * @param itemView 进行操作的页面
	 */
	ConfirmClickListener(ItemClickListener itemClickListener, View itemView) {
		listener = itemClickListener;
		view = itemView;

	}

	/**
	 * {@link View.OnClickListener#onClick}
	 */
	@Override
	public final void onClick(View v) {
		// The dialog input is passed to verifyPassword together with the clicked row. Later
		// handlers use that row to mark the new default.
		String password = listener.adapter.edition.dialog.getInputText();
		listener.adapter.edition.verifyPassword(password, view);
	}
}
