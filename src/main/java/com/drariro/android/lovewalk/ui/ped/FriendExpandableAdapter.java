/*
 * Backs the grouped friend ranking. groupRecords gives one map for each group header, with a
 * "name" key. groupChildren holds, at the same index, that group's list of friend maps with "url",
 * "name" and "step" keys. Child rows reuse the ranking row layout with a FriendChildHolder in the
 * tag, and their step bar is scaled between the group's first and last child. Group rows use a
 * FriendGroupHolder and switch the arrow icon by expansion state. Both lists are read live from
 * the activity.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;

/**
 * 朋友排行列表的适配器
 */
public class FriendExpandableAdapter extends BaseExpandableListAdapter{
	final PedFriendActivity activity;
	//构造函数，朋友排行适配器
	public FriendExpandableAdapter(PedFriendActivity activity){
		this.activity = activity;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return activity.groupChildren.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is the child's index within its own group, so every group has children with ids
		// 0, 1 and so on.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// The holder caches the child views, so findViewById runs only for newly inflated rows;
		// recycled rows take it from the tag.
		FriendChildHolder itemholder = null;
		//如果该item空
		if (convertView == null) {
			itemholder = new FriendChildHolder(activity);
			//创建放在listItems中视图
			convertView = activity.inflater.inflate(R.layout.activity_ped_ranking_item,null);
			
			//将取得的View对象放到对应的成员变量中
			itemholder.nameView = (TextView)convertView.findViewById(R.id.nametextview);
			itemholder.indexView = (TextView)convertView.findViewById(R.id.spnzm);
			itemholder.valueView = (TextView)convertView.findViewById(R.id.len);
			itemholder.rankIcon = (ImageView)convertView.findViewById(R.id.img);
			//头像视图
			itemholder.photoView = (ImageView)convertView.findViewById(R.id.rankphotoImageView);			
			//设置tag
			convertView.setTag(itemholder);
		} else { //加载过, 从缓存中取出holder
			itemholder = (FriendChildHolder) convertView.getTag();
		}		
		//根据传入的URL加载头像图片
		activity.avatarLoader.displayAvatar(activity.groupChildren.get(groupPosition).get(childPosition).get("url"),itemholder.photoView);
		itemholder.nameView.setText(activity.groupChildren.get(groupPosition).get(childPosition).get("name"));
		// The step string set as text is also passed to computeBarWidth together with the same
		// TextView.
		itemholder.valueView.setText(activity.groupChildren.get(groupPosition).get(childPosition).get("step"));
		//得到当前step步数，以及最大步数和最小步数
		String step = activity.groupChildren.get(groupPosition).get(childPosition).get("step");
		String max = activity.groupChildren.get(groupPosition).get(0).get("step");
		// If a group's steps are 9000, 4000 and 1000, the 4000 row is scaled with max 9000 and min
		// 1000; a group with one child passes the same value as both bounds.
		String min = activity.groupChildren.get(groupPosition).get(getChildrenCount(groupPosition)-1).get("step");
		//设置进度条长度
		int width = activity.computeBarWidth(step, max, min, itemholder.valueView);
		((RelativeLayout.LayoutParams)itemholder.valueView.getLayoutParams()).width = width;
		//设置名次
		if(childPosition > 2)
			itemholder.indexView.setText((childPosition + 1) + "");
		//设置图标
		int imgid;
		// Children 0 to 2 get the three top icons. Index 3 and above use the fourth icon and show
		// rank text, so child 4 shows "5".
		switch (childPosition) {
		case 0: imgid = R.drawable.rankinglist_rank1_img;break;
		case 1: imgid = R.drawable.rankinglist_rank2_img;break;
		case 2: imgid = R.drawable.rankinglist_rank3_img;break;
		default: imgid = R.drawable.rankinglist_rank4_img;break;
		}
		itemholder.rankIcon.setImageResource(imgid);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// groupChildren must hold a list for every index of groupRecords, or this lookup throws.
		return activity.groupChildren.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return activity.groupRecords.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return activity.groupRecords.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		FriendGroupHolder gholder = null;
		//如果没有加载过
		if (convertView == null) {
			gholder = new FriendGroupHolder(activity);			
			convertView = activity.inflater.inflate(R.layout.activity_ped_friend_group, null);
			gholder.titleView = (TextView)convertView.findViewById(R.id.group_title);
			gholder.arrowView = (ImageView)convertView.findViewById(R.id.group_arrow);			
			convertView.setTag(gholder);
		} else {
			gholder = (FriendGroupHolder) convertView.getTag();
		}
		// The header shows the group map's "name" value.
		gholder.titleView.setText(activity.groupRecords.get(groupPosition).get("name"));
		//根据是否展开设置箭头
		if(isExpanded)
			gholder.arrowView.setImageResource(R.drawable.xlv_selected_arrow);
		else
			gholder.arrowView.setImageResource(R.drawable.xlv_unselected_arrow);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child is selectable, so taps reach FriendChildClickListener.
		return true;
	}

}
