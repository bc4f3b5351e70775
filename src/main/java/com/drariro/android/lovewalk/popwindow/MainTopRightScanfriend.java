/*
 * Only llItem1 and llItem3 are wired, both to one ScanFriendClickListener; other items in the
 * layout get no click handler.
 */
package com.drariro.android.lovewalk.popwindow;

import android.os.Bundle;

import com.drariro.android.lovewalk.R;

/**
 * Menu of the QR screen: scan a code (selection 0) or show my code (1).
 */
public class MainTopRightScanfriend extends TopRightPopup {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showItems(R.layout.popup_scanfriend_top_right, new ScanFriendClickListener(this),
				R.id.llItem1, R.id.llItem3);
	}
}
