/*
 * Handles a tap on a row in the version list. A row whose mark is already visible, meaning the
 * current default, is ignored. Any other row gets a new password InputDialog on the edition
 * screen, replacing edition.dialog. Its confirm button (ConfirmClickListener) keeps the tapped row
 * so that verification can later mark that row, and its cancel button dismisses the dialog.
 */
package com.cyrino.saemobile.activities;

import android.view.View;

import com.cyrino.saemobile.widget.InputDialog;

/** 
 * <p> 文件名称：ItemClickListener.java</p>
 * <p> 内容摘要： 修改版本点击事件</p>
 */
final class ItemClickListener implements View.OnClickListener {

	/**
	 * @Fields adapter 修改版本适配器
	 */
	final EditionAdapter adapter;

	/**
	 * @param editionAdapter 适配器
	 */
	ItemClickListener(EditionAdapter editionAdapter) {
		this.adapter = editionAdapter;
	}

	/**
	 * {@link View.OnClickListener#onClick}
	 */
	@Override
	public final void onClick(View view) {
		// The tag is the EditionItemHolder that EditionAdapter attached to the row when it created
		// it.
		EditionItemHolder holder = (EditionItemHolder) view.getTag();
		// 标记未显示时才进行修改版本选择
		if (holder.markLayout.getVisibility() != View.VISIBLE) {
			// 设置密码对话框
			adapter.edition.dialog = new InputDialog(adapter.edition.context);
			adapter.edition.dialog.setTitle("确认要修改默认版本？");
			adapter.edition.dialog.addButton("确认", new ConfirmClickListener(this, view));
			adapter.edition.dialog.addStackedButton("取消", new CancelClickListener(this));
		}
	}
}
