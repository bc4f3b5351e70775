/*
 * Click listener that passes every click, along with the clicked view, to the activity's
 * showPopupWindow.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.view.View;

class ChartClickListener implements android.view.View.OnClickListener {

	final PedBriefActivity activity;

	ChartClickListener(PedBriefActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(View view) {
		activity.showPopupWindow(view);
	}
}
