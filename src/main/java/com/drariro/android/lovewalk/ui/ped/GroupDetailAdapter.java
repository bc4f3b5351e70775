/*
 * Feeds the group member ranking list. Each row shows a member's avatar, name, rank icon and step
 * count, with a bar whose width is scaled between the list's highest and lowest step counts. All
 * row data comes from the maps in the activity's listData. Rows are recycled through a holder kept
 * in the view's tag, so child views are looked up once per inflated row.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;

/**
 * 群组列表的视图适配器
 */
public class GroupDetailAdapter extends BaseAdapter {
	/**
	 * 外部类PedMyGroupDetailActivity的对象引用
	 */
	final PedMyGroupDetailActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity 外部类PedMyGroupDetailActivity的对象引用
	 */
	public GroupDetailAdapter(PedMyGroupDetailActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * 获取列表的元素总数
	 */
	@Override
	public int getCount() {
		// Reads listData on every call, so the activity must call notifyDataSetChanged after
		// replacing or changing the list.
		return activity.listData.size();
	}

	/**
	 * 获取列表中第i个元素
	 */
	@Override
	public Object getItem(int i) {
		return activity.listData.get(i);
	}

	/**
	 * 获取第i个元素的ID
	 */
	@Override
	public long getItemId(int i) {
		// The position doubles as the id; rows have no stable id.
		return i;
	}

	/**
	 * 装载列表的视图，将视图中的图片资源、文本信息找到并填入<br>
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupDetailViewHolder viewHolder;
		// A null convertView means no recycled row is available, so one is inflated and its child
		// views are cached in a new holder.
		if (convertView == null) {
			viewHolder = new GroupDetailViewHolder(activity);
			convertView = activity.inflater.inflate(
					R.layout.single_group_item, null);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.sg_item_name);
			viewHolder.stepView = (TextView) convertView
					.findViewById(R.id.group_item_step);
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.sg_item_icon);
			viewHolder.idView = (TextView) convertView
					.findViewById(R.id.sg_item_id);
			viewHolder.avatarView = (ImageView) convertView
					.findViewById(R.id.avatar);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GroupDetailViewHolder) convertView.getTag();
		}

		// 更新数据
		activity.imageLoader.displayAvatar(
				(String) activity.listData.get(position).get("url"),
				viewHolder.avatarView);
		String stepStr = activity.listData.get(position).get("step").toString();
		// Element 0 is taken as the maximum and the last element as the minimum, so listData must
		// be ordered by step, highest first.
		String maxStr = activity.listData.get(0).get("step").toString();
		String minStr = activity.listData.get(getCount() - 1).get("step")
				.toString();
		// computeBarWidth returns the pixel width that is set on stepView's layout params below,
		// sizing the bar against the max and min.
		int width = activity.computeBarWidth(stepStr, maxStr, minStr,
				viewHolder.stepView);
		// Only rows from position 3 onward show the id text; the top three rows show an empty id.
		if (position > 2) {
			viewHolder.idView.setText(activity.listData.get(position).get("id")
					.toString());
		} else {
			viewHolder.idView.setText("");
		}
		// The "img" value must be an Integer drawable resource id, or the cast fails.
		viewHolder.icon.setImageResource((Integer) (activity.listData.get(
				position).get("img")));
		viewHolder.nameView.setText(activity.listData.get(position).get("name")
				.toString());
		((RelativeLayout.LayoutParams) viewHolder.stepView.getLayoutParams()).width = width;
		viewHolder.stepView.setText(stepStr + "");
		return convertView;
	}

}
