/*
 * Click listener that moves the activity's displayed period one step forward in its current
 * viewMode, the same as a left fling.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.view.View;

/**
 * 点击下一页
 * 
 */
class NextPageClickListener implements View.OnClickListener {
	final PedBriefActivity activity;

	NextPageClickListener(PedBriefActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.shiftPeriod(this.activity.viewMode, 1);
	}
}
