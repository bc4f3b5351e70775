/*
 * Click listener that switches the activity to view mode 1 and then dismisses the activity's
 * popupWindow.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.view.View;

/**
 * 切换到显示模式 1
 * 
 * 
 */
class PedModeOneClickListener implements View.OnClickListener {
	final PedBriefActivity activity;

	PedModeOneClickListener(PedBriefActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.setViewMode(1);
		this.activity.popupWindow.dismiss();
	}
}
