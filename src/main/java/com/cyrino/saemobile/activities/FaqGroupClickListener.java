/*
 * When a collapsed FAQ group is clicked, posts the group's sort id with the default parameters and
 * hands the reply to a FaqListResponseHandler bound to that group position.
 */
package com.cyrino.saemobile.activities;

import android.view.View;
import android.widget.ExpandableListView;

import com.loopj.android.http.RequestParams;
import com.cyrino.saemobile.utils.http.HttpBasic;

final class FaqGroupClickListener implements ExpandableListView.OnGroupClickListener {
	ActivityMoreFAQ faq;

	FaqGroupClickListener(ActivityMoreFAQ faq) {
		this.faq = faq;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		final int sortId = faq.faqAdapter.getGroupItem(groupPosition).id;
		// Clicks on a group that is already expanded send no request.
		if (!parent.isGroupExpanded(groupPosition)) {
			final RequestParams parameters = HttpBasic.buildDefaultParams();
			parameters.put("sortid", sortId);
			HttpBasic.getClient().post("https://api.sinaapp.com/faq/sortLists.json",
					parameters, new FaqListResponseHandler(this, groupPosition));
			// The loading flag is set here; FaqListResponseHandler clears it when the reply
			// arrives or the request fails.
			faq.faqAdapter.setChecked(groupPosition, true);
		}
		// Returning false lets ExpandableListView apply its default expand or collapse, so a group
		// opens at once and its children arrive later.
		return false;
	}
}
