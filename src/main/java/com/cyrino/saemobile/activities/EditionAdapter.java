package com.cyrino.saemobile.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrino.saemobile.R;

import java.util.ArrayList;
import java.util.List;

/** 
 * <p> 文件名称：EditionAdapter.java</p>
 * <p> 内容摘要： 修改版本适配器</p>
 */
final class EditionAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Holds EditionInfo objects; getView casts each item to that type.
	 */
	private List items;
	/**
	 * @Fields edition : 修改版本界面
	 */
	ActivityAppSetEdition edition;

	/**
	 * 构造
	 * @param setEdition 修改版本活动
	 * @param context 修改版本活动上下文
	 * @param items 修改版本项
	 */
	public EditionAdapter(ActivityAppSetEdition setEdition, Context context,
			List items) {
		this.edition = setEdition;
		inflater = LayoutInflater.from(context);
		this.items = items;
		// rowHolders is recreated with each adapter, so it only holds holders built by this one.
		setEdition.rowHolders = new ArrayList<EditionItemHolder>();
	}

	/**
	 * {@link BaseAdapter#getCount}
	 */
	@Override
	public final int getCount() {
		return items.size();
	}

	/**
	 * {@link BaseAdapter#getItem}
	 */
	@Override
	public final Object getItem(int position) {
		// There is no item lookup. Clicks reach row data through the holder stored as the view
		// tag.
		return null;
	}

	/**
	 * @param position 位置
	 * @return 所点击行的ID
	 */
	@Override
	public final long getItemId(int position) {
		return 0;
	}

	/**
	 * {@link BaseAdapter#getView}
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// 修改信息项
		if (convertView == null) {
			// 1.扩充文件
			convertView = inflater.inflate(R.layout.list_item_edition, null);
			// 2.构件ViewHolder
			EditionItemHolder holder = new EditionItemHolder(edition);
			holder.nameView = (TextView) convertView.findViewById(R.id.edition_name);
			holder.dateView = (TextView) convertView.findViewById(R.id.edition_date);
			holder.addressView = (TextView) convertView.findViewById(R.id.edition_count);
			holder.markLayout = (LinearLayout) convertView.findViewById(R.id.edition_mark);
			holder.nameView.setText(((EditionInfo) items.get(position)).name);
			holder.dateView.setText(((EditionInfo) items.get(position)).date);
			holder.addressView.setText(((EditionInfo) items.get(position)).address);
			// INVISIBLE rather than GONE keeps the row width the same whether or not it is marked.
			if (((EditionInfo) items.get(position)).marked) {
				holder.markLayout.setVisibility(View.VISIBLE);
			} else {
				holder.markLayout.setVisibility(View.INVISIBLE);
			}
			// add(position, ...) needs rowHolders.size() >= position, otherwise it throws
			// IndexOutOfBoundsException. This holds when rows are first created in order from 0.
			edition.rowHolders.add(position, holder);
			// 设置到转换视图
			convertView.setTag(holder);
			// 3. 为列表项添加点击处理事件：
			convertView.setOnClickListener(new ItemClickListener(this));
		} else {
			// A reused row shows this position's version; the mark follows the current default.
			EditionItemHolder holder = (EditionItemHolder) convertView.getTag();
			holder.nameView.setText(((EditionInfo) items.get(position)).name);
			holder.dateView.setText(((EditionInfo) items.get(position)).date);
			holder.addressView.setText(((EditionInfo) items.get(position)).address);
			holder.markLayout.setVisibility(((EditionInfo) items.get(position)).name
					.equals(edition.currentVersion) ? View.VISIBLE : View.INVISIBLE);
		}
		return convertView;
	}

}
