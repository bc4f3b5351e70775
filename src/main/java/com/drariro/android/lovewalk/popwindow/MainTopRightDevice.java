/*
 * Both items share one SecondItemClickListener, which returns the choice with RESULT_OK and closes
 * the popup.
 */
package com.drariro.android.lovewalk.popwindow;

import android.os.Bundle;

import com.drariro.android.lovewalk.R;

/**
 * Menu of the device screens: search again (selection 0), delete the saved devices (1).
 */
public class MainTopRightDevice extends TopRightPopup {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showItems(R.layout.popup_device_top_right, new SecondItemClickListener(this),
				R.id.llItem1, R.id.llItem2);
	}
}
