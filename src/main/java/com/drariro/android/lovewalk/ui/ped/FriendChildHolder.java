/*
 * Plain holder for the five child views of one friend row inside a group. FriendExpandableAdapter
 * fills it and keeps it in the row's tag.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.widget.ImageView;
import android.widget.TextView;

//显示好友列表Item
public class FriendChildHolder {
	final PedFriendActivity activity;
	//构造函数，好友列表Item
	public FriendChildHolder(PedFriendActivity activity) {
		this.activity = activity;
	}
	//项目容器视图
	TextView nameView;
	TextView indexView;
	TextView valueView;
	ImageView rankIcon;
	ImageView photoView;
} //FriendChildHolder end
