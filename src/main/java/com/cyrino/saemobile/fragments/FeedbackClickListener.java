package com.cyrino.saemobile.fragments;

import android.content.Intent;
import android.view.View;

import com.cyrino.saemobile.activities.ActivityMoreFeedback;

/**
 * Opens the feedback screen from the suggestion row of the more page.
 */
final class FeedbackClickListener implements View.OnClickListener {
	private FragmentMorePage page;

	FeedbackClickListener(FragmentMorePage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		page.startActivity(new Intent(page.context, ActivityMoreFeedback.class));
	}
}
