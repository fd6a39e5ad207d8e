/*
 * On a child row click, looks up that row's CategoryItem in the FAQ adapter and passes it to
 * ActivityMoreFAQ.openFaqContent; returning true marks the click as handled.
 */
package com.cyrino.saemobile.activities;

import android.view.View;
import android.widget.ExpandableListView;

final class FaqChildClickListener implements ExpandableListView.OnChildClickListener {
	private ActivityMoreFAQ faq;

	FaqChildClickListener(ActivityMoreFAQ faq) {
		this.faq = faq;
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		final CategoryItem item = faq.faqAdapter.getChildItem(groupPosition,
				childPosition);
		ActivityMoreFAQ.openFaqContent(faq, item);
		return true;
	}

}
