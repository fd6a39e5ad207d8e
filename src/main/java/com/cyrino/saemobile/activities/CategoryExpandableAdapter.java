/*
 * Backs an expandable list in which each group is a CategoryItem and its children are the
 * CategoryItems in that group's children list. setGroups replaces all groups and resets a parallel
 * list of checked flags to false, one per group. setChildren swaps one group's children, and both
 * methods call notifyDataSetChanged so the list redraws. Group rows show the item's sort text with
 * an arrow for the expanded state. Child rows show the title and the formatted creation time, or a
 * progress bar when no child exists at that position.
 */
package com.cyrino.saemobile.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrino.saemobile.R;
import com.cyrino.saemobile.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

class CategoryExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * The adapter keeps its own list and setGroups copies into it, so later changes to the
     * caller's list are not seen.
     */
    private ArrayList groups = new ArrayList();
    /**
     * Holds one Boolean per group, in the same order as groups; setGroups refills it with false.
     */
    private ArrayList checkedStates = new ArrayList();
    private LayoutInflater inflater;

    public CategoryExpandableAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public final CategoryItem getGroupItem(int groupPosition) {
        return (CategoryItem) groups.get(groupPosition);
    }

    public final CategoryItem getChildItem(int groupPosition, int childPosition) {
        // Past the end of the children list this returns null instead of throwing, and
        // getChildView shows that as a loading row. A bad group position still throws.
        if (childPosition < getGroupItem(groupPosition).children.size())
            return (CategoryItem) getGroupItem(groupPosition).children.get(childPosition);
        else
            return null;
    }

    public final void setChildren(int groupPosition, List children) {
        // Clears and refills the group's existing list in place, so every holder of that list sees
        // the new children.
        ArrayList existing = getGroupItem(groupPosition).children;
        existing.clear();
        existing.addAll(children);
        notifyDataSetChanged();
    }

    public final void setChecked(int groupPosition, boolean isChecked) {
        // The position must be below the size set by setGroups, or set throws.
        checkedStates.set(groupPosition, Boolean.valueOf(isChecked));
        notifyDataSetChanged();
    }

    public final void setGroups(List groups) {
        this.groups.clear();
        this.groups.addAll(groups);
        checkedStates.clear();
        for (int i = 0; i < this.groups.size(); i++) {
            checkedStates.add(Boolean.valueOf(false));
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child and group id is 0, and hasStableIds returns false to match.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.faq_question_item, parent, false);

        TextView titleView = (TextView) convertView.findViewById(R.id.faqQuestionTitle);

        TextView timeView = (TextView) convertView.findViewById(R.id.faqQuestionCreateTime);
        ImageView draftIndicator = (ImageView) convertView.findViewById(R.id.faqQuestionDraft);
        ProgressBar loadingBar = (ProgressBar) convertView.findViewById(R.id.faqQuestionPB);

        // The draft icon is reset first because a recycled row may still show it; only a group's
        // first child shows it.
        draftIndicator.setVisibility(View.GONE);
        if (childPosition == 0) {
            draftIndicator.setVisibility(View.VISIBLE);
        }

        CategoryItem questionItem = getChildItem(groupPosition, childPosition);
        if (questionItem == null) {
            loadingBar.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);
        } else {
            titleView.setText(questionItem.title);
            timeView.setText(DateUtils.toDateTime(questionItem.createTime));
            if (childPosition == 0)
                draftIndicator.setVisibility(View.VISIBLE);
            else
                draftIndicator.setVisibility(View.GONE);

            // Every visibility is set in both branches, so a recycled row never keeps the other
            // branch's state.
            loadingBar.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getGroupItem(groupPosition).children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        GroupViewHolder holder;
        CategoryItem item;
        // A holder is made only for a newly inflated row; a recycled row already carries one in
        // its tag, which is read below in both cases.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.faq_category_item, parent, false);
            holder = new GroupViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.faqTypeName);
            convertView.setTag(holder);
        }
        item = (CategoryItem) groups.get(groupPosition);
        holder = (GroupViewHolder) convertView.getTag();
        // The group row shows the item's sort field, not its title.
        holder.title.setText(item.sort);

        // This view is looked up on every call because the holder caches only the title.
        ImageView indicator = (ImageView) convertView.findViewById(R.id.faqExpandedStatus);
        if (isExpanded)
            indicator.setImageResource(R.drawable.expand_arrow);
        else
            indicator.setImageResource(R.drawable.colloapse_arrow);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }
}
