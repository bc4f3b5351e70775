/*
 * Holds the name and icon views of one search result row, found once at inflation and reused when
 * GroupResultAdapter recycles the row.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 群组搜索结果列表的视图管理类
 */
public class GroupResultViewHolder {
	/**
	 * 外部类PedMyGroupResultActivity的对象引用
	 */
	final PedMyGroupResultActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity 外部类PedMyGroupResultActivity的对象引用
	 */
	public GroupResultViewHolder(PedMyGroupResultActivity activity) {
		this.activity = activity;
	}

	TextView nameView;
	ImageView icon;
}
