/*
 * Lists quota levels, each row an AccordionWithSublistQuota filled from the ExpandableItem at that
 * position. The key becomes the title, the value the subtitle and the children the sublist, while
 * expanded sets both the sublist state and whether the right title shows R.string.expand. Rows are
 * recycled through a QuotaViewHolder kept as the view's tag.
 */
package com.cyrino.saemobile.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyrino.saemobile.R;
import com.cyrino.saemobile.model.ExpandableItem;
import com.cyrino.saemobile.widget.AccordionWithSublistQuota;

import java.util.List;

/**
 * 
 * 适配器
 * 
 */
final class QuotaAdapter extends BaseAdapter {
	/**
	 * Every element must be an ExpandableItem, since getView casts each one.
	 */
	private List items;
	private LayoutInflater inflater;
	private ActivityAcountQuota quota;

	public QuotaAdapter(ActivityAcountQuota quota, Context context, List items) {
		this.quota = quota;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public final int getCount() {
		// Read on each call, so changes to the list show after notifyDataSetChanged.
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		// No item or stable id is offered; callers get null and 0 for every position.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		QuotaViewHolder holder;

		// Inflates and looks up the widget once per new row; recycled rows reuse the holder from
		// the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_expandable_quota, null);
			holder = new QuotaViewHolder();
			holder.expandableList = ((AccordionWithSublistQuota) (convertView
					.findViewById(R.id.expandable_list)));
			convertView.setTag(holder);
		} else {
			holder = (QuotaViewHolder) convertView.getTag();
		}
		// Collapsed rows get a single space rather than empty text.
		String rightTitle = " ";
		if (((ExpandableItem) items.get(position)).expanded) {
			rightTitle = quota.getString(R.string.expand);
		}
		holder.expandableList.setTextRightTitle(rightTitle);
		holder.expandableList
				.setTextTitle(((ExpandableItem) items.get(position)).key);
		holder.expandableList
				.setTextSubTitle(((ExpandableItem) items.get(position)).value);
		holder.expandableList
				.setSubList(((ExpandableItem) items.get(position)).children,
						((ExpandableItem) items.get(position)).expanded);

		return convertView;

	}

}
