/*
 * Both items share a FindNewGroupClickListener given this activity; the popup itself only wires
 * the layout and clicks.
 */
package com.drariro.android.lovewalk.popwindow;

import android.os.Bundle;

import com.drariro.android.lovewalk.R;

/**
 * Menu of the group list: create a group, search groups.
 */
public class MainTopRightFindnewGroup extends TopRightPopup {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showItems(R.layout.popup_findnew_group_top_right, new FindNewGroupClickListener(this),
				R.id.llItem1, R.id.llItem2);
	}
}
