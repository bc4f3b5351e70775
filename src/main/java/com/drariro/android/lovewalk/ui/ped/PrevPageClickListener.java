/*
 * Click listener that moves the activity's displayed period one step back in its current viewMode.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.view.View;

class PrevPageClickListener implements View.OnClickListener {
	final PedBriefActivity activity;

	PrevPageClickListener(PedBriefActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.shiftPeriod(this.activity.viewMode, -1);
	}
}
