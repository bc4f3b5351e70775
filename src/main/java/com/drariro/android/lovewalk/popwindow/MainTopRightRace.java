/*
 * One clickable item, llItem1, handled by a RaceClickListener given this activity.
 */
package com.drariro.android.lovewalk.popwindow;

import android.os.Bundle;

import com.drariro.android.lovewalk.R;

/**
 * Menu of the race lists: create a race.
 */
public class MainTopRightRace extends TopRightPopup {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showItems(R.layout.popup_race_top_right, new RaceClickListener(this), R.id.llItem1);
	}
}
