/*
 * Holder for a group header row's title and arrow views, kept in the row's tag by
 * FriendExpandableAdapter.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 朋友分组内容视图
 */
public class FriendGroupHolder{
	final PedFriendActivity activity;
	//构造函数
	public FriendGroupHolder(PedFriendActivity activity){
		this.activity =activity;
	}
	//分组标题
	public TextView titleView;
	//分组展开箭头图标
	public ImageView arrowView;
} //FriendGroupHolder end
