/*
 * Holds the child views of one group ranking row, found once when the row is inflated and reused
 * whenever GroupDetailAdapter recycles that row.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 群组列表视图的视图管理类
 */
public class GroupDetailViewHolder {
	/**
	 * 外部类PedMyGroupDetailActivity的对象引用
	 */
	final PedMyGroupDetailActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity 外部类PedMyGroupDetailActivity的对象引用
	 */
	public GroupDetailViewHolder(PedMyGroupDetailActivity activity) {
		this.activity = activity;
	}

	TextView nameView;
	TextView stepView;
	ImageView icon;
	TextView idView;
	ImageView avatarView;
}
