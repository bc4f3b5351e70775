/*
 * Click listener that switches the activity to view mode 2 and then dismisses the activity's
 * popupWindow.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.view.View;

/**
 * 切换到显示模式 2
 * 
 * 
 */
class PedModeTwoClickListener implements View.OnClickListener {
	final PedBriefActivity activity;

	PedModeTwoClickListener(PedBriefActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.setViewMode(2);
		this.activity.popupWindow.dismiss();
	}
}
