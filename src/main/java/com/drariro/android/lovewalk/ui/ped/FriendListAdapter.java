/*
 * Backs the flat friend ranking from the activity's friendMaps. Each map's "step", "id", "url",
 * "img" and "name" values fill one reused ranking row. Unlike the other adapters, the rank text
 * and the icon come from the map itself: "id" is the rank shown, and "img" must hold an Integer
 * drawable resource id. Step bars are scaled between the list's first and last entries.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;

//适配器，用于显示好友排行列表的每一项
public class FriendListAdapter extends BaseAdapter {
	final PedFriendActivity activity;
	//构造函数，好友列表适配器
	public FriendListAdapter(PedFriendActivity activity){
		this.activity = activity;
	}
	
	@Override
	public int getCount(){
		// The count is read live from friendMaps, so the list must be notified after that list
		// changes.
		return activity.friendMaps.size();
	}
	
	@Override
	public Object getItem(int position){
		return activity.friendMaps.get(position);
	}
	
	@Override
	public long getItemId(int position){
		return position;
	}
	/**
	 * 为每个好友列表Item设置内容
	 */
	@Override
	public View getView(int position, View convertview, ViewGroup parent){
		// The holder caches the row's child views, so lookups happen only for newly inflated rows.
		FriendItemHolder itemholder = null;
		//如果该item空
		if (convertview == null) {
			itemholder = new FriendItemHolder(activity);
			//创建放在listItems中视图
			convertview = activity.inflater.inflate(R.layout.activity_ped_ranking_item,null);
			//将取得的View对象放到对应的成员变量中
			itemholder.nameView = (TextView)convertview.findViewById(R.id.nametextview);
			itemholder.valueView = (TextView)convertview.findViewById(R.id.len);
			itemholder.rankIcon = (ImageView)convertview.findViewById(R.id.img);
			itemholder.indexView = (TextView)convertview.findViewById(R.id.spnzm);
			//头像视图
			itemholder.photoView = (ImageView)convertview.findViewById(R.id.rankphotoImageView);			
			//设置tag
			convertview.setTag(itemholder);
		} else { //加载过, 从缓存中取出holder
			itemholder = (FriendItemHolder) convertview.getTag();
		}		
		String content = activity.friendMaps.get(position).get("step").toString();
    	//取得最大步数和最小步数
    	String max = activity.friendMaps.get(0).get("step").toString();
    	// With a single friend, max and min come from the same entry.
    	String min = activity.friendMaps.get(getCount()-1).get("step").toString();
		//设置进度条长度
    	int width = activity.computeBarWidth(content, max, min, itemholder.valueView);
		// Rank text appears only from the fourth row on, and it is the map's "id" value rather
		// than position + 1.
		if(position > 2)
			itemholder.indexView.setText(activity.friendMaps.get(position).get("id").toString());
		else itemholder.indexView.setText("");
		//根据传入的URL加载头像图片
		activity.avatarLoader.displayAvatar((String) activity.friendMaps.get(position).get("url"), itemholder.photoView);
		//设定好友排行的名次图标以及姓名
		itemholder.rankIcon.setImageResource((Integer) activity.friendMaps.get(position).get("img"));
		itemholder.nameView.setText(activity.friendMaps.get(position).get("name").toString());	
		((RelativeLayout.LayoutParams)itemholder.valueView.getLayoutParams()).width = width;
		itemholder.valueView.setText(content + "");
		//返回视图
		return convertview;
	}
} //FriendListAdapter end
