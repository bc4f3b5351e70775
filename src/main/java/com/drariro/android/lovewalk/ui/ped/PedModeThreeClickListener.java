/*
 * Click listener that switches the activity to view mode 3 and then dismisses the activity's
 * popupWindow.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.view.View;

/**
 * 切换到显示模式 3
 * 
 */
class PedModeThreeClickListener implements View.OnClickListener {
	final PedBriefActivity activity;

	PedModeThreeClickListener(PedBriefActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.setViewMode(3);
		this.activity.popupWindow.dismiss();
	}
}
