/*
 * A two-item popup whose clicks go to SecondItemClickListener. The second item is hidden unless
 * the extra "from" is 0 or 1, and a missing extra counts as 0.
 */
package com.drariro.android.lovewalk.popwindow;

import android.os.Bundle;
import android.view.View;

import com.drariro.android.lovewalk.R;

/**
 * Menu of the club ranking: the category picker (selection 0) and, for the categories 0 and 1
 * (extra "from") that have sub-options, the sub-option picker (1).
 */
public class MainTopRightClub extends TopRightPopup {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showItems(R.layout.popup_club_top_right, new SecondItemClickListener(this),
				R.id.llItem1, R.id.llItem2);
		int from = getIntent().getIntExtra("from", 0);
		if (from != 0 && from != 1) {
			findViewById(R.id.llItem2).setVisibility(View.GONE);
		}
	}
}
