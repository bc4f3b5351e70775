/*
 * Both rankings use the same layout. When "friend" is false, llItem1 and llItem4 are hidden,
 * leaving only llItem2, and a missing extra counts as true. resultClass holds PedFriendActivity or
 * PedWorldActivity accordingly.
 */
package com.drariro.android.lovewalk.popwindow;

import android.os.Bundle;
import android.view.View;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.ui.ped.PedFriendActivity;
import com.drariro.android.lovewalk.ui.ped.PedWorldActivity;

/**
 * Menu of the friend ranking (extra "friend" true: rank type, time range, my friends) and of the
 * world ranking ("friend" false: time range only).
 */
public class MainTopRightFriend extends TopRightPopup {
	/**
	 * Set in onCreate from the "friend" extra; null before that.
	 */
	Class<?> resultClass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean friend = getIntent().getBooleanExtra("friend", true);
		resultClass = friend ? PedFriendActivity.class : PedWorldActivity.class;
		showItems(R.layout.popup_friend_top_right, new FriendClickListener(this),
				R.id.llItem1, R.id.llItem2, R.id.llItem4);
		if (!friend) {
			findViewById(R.id.llItem1).setVisibility(View.GONE);
			findViewById(R.id.llItem4).setVisibility(View.GONE);
		}
	}
}
