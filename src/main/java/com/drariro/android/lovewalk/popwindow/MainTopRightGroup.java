/*
 * One clickable item, llItem1, handled by a GroupClickListener given this activity.
 */
package com.drariro.android.lovewalk.popwindow;

import android.os.Bundle;

import com.drariro.android.lovewalk.R;

/**
 * Menu of the friend list: manage groups.
 */
public class MainTopRightGroup extends TopRightPopup {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showItems(R.layout.popup_group_top_right, new GroupClickListener(this), R.id.llItem1);
	}
}
