/*
 * Plain holder for the five child views of one flat friend ranking row. FriendListAdapter fills it
 * and keeps it in the row's tag.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.widget.ImageView;
import android.widget.TextView;

//显示好友排行Item
public class FriendItemHolder {
	final PedFriendActivity activity;
	//构造函数，好友列表Item
	public FriendItemHolder(PedFriendActivity activity) {
		this.activity = activity;
	}
	//项目容器视图
	TextView nameView;
	TextView indexView;
	TextView valueView;
	ImageView rankIcon;
	ImageView photoView;
} //FriendItemHolder end
