/*
 * Plain holder for the five child views of one club ranking row. ClubDetailAdapter fills it and
 * keeps it in the row's tag.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 成员列表内容视图
 */
public class ClubItemHolder {
	final PedClubDetailActivity activity;
	//成员列表item视图构造函数
	public ClubItemHolder(PedClubDetailActivity activity) {
		this.activity = activity;
	}
	//项目容器视图
	TextView nameView;
	TextView indexView;
	TextView valueView;
	ImageView rankIcon;
	ImageView photoView;
} //ClubItemHolder end
