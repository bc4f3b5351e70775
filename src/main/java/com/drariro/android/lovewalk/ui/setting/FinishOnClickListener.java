/*
 * Click listener that closes the owning DeviceActivity by calling finish, whatever view was
 * clicked.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {

    final DeviceActivity activity;
    
	FinishOnClickListener(final DeviceActivity deviceActivity) {
	    activity = deviceActivity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}
	
}
