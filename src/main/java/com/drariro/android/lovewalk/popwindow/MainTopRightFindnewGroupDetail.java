/*
 * Only llItem2 of the layout is made clickable, handled by a FindNewGroupDetailClickListener given
 * this activity.
 */
package com.drariro.android.lovewalk.popwindow;

import android.os.Bundle;

import com.drariro.android.lovewalk.R;

/**
 * Menu of a group's page: leave the group.
 */
public class MainTopRightFindnewGroupDetail extends TopRightPopup {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showItems(R.layout.popup_findnew_group_detail_top_right,
				new FindNewGroupDetailClickListener(this), R.id.llItem2);
	}
}
