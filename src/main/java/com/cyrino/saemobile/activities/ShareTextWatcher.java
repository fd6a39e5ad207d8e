package com.cyrino.saemobile.activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the text length in titleView. Calls markEdited(true) when the edit text's length
 * differs from the last changed text.
 */
final class ShareTextWatcher implements TextWatcher {
	private CharSequence lastText;
	private ActivityWeiboShare shareActivity;
	
	ShareTextWatcher(ActivityWeiboShare shareActivity) {
		this.shareActivity = shareActivity;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// TextWatcher calls onTextChanged before afterTextChanged, so lastText is set before it is
		// read.
		lastText = s;
	}

	@Override
	public void afterTextChanged(Editable s) {
		this.shareActivity.titleView.setText(lastText.length() + "");
		if (this.shareActivity.contentEditText.getText().length() != lastText.length()) {
			this.shareActivity.markEdited(true);
		}
		lastText.length();
	}
}
