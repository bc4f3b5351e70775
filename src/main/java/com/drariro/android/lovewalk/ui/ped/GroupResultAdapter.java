/*
 * Supplies rows for the group search result list from the maps in the activity's resultList,
 * showing each group's name. Rows are inflated from group_result_item once and then recycled, with
 * their child views cached in a GroupResultViewHolder stored as the view's tag.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;

/**
 * 群组搜索结果列表的视图适配器
 *
 */
public class GroupResultAdapter extends BaseAdapter {
	/**
	 * 外部类PedMyGroupResultActivity的对象引用
	 */
	final PedMyGroupResultActivity activity;

	/**
	 * 构造函数
	 * @param activity 外部类PedMyGroupResultActivity的对象引用
	 */
	public GroupResultAdapter(PedMyGroupResultActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Reads resultList on every call, so changes to the list show only after
		// notifyDataSetChanged.
		return activity.resultList.size();
	}

	@Override
	public Object getItem(int i) {
		return activity.resultList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * 装载列表的视图，将视图中的文本信息找到并填入<br>
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupResultViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new GroupResultViewHolder(activity);
			convertView = activity.inflater.inflate(R.layout.group_result_item,
					null);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.sg_item_name);
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.head);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GroupResultViewHolder) convertView.getTag();
		}

		// Each result map needs a non-null "tagname" value, since toString is called on it.
		viewHolder.nameView.setText(activity.resultList.get(position)
				.get("tagname").toString());
		return convertView;
	}
}
