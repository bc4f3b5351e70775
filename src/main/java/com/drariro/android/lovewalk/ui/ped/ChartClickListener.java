package com.drariro.android.lovewalk.ui.ped;

import android.view.View;

/**
 * Passes the clicked chart view to the activity's showPopupWindow.
 */
class ChartClickListener implements android.view.View.OnClickListener {

	final PedBriefActivity ac;

	ChartClickListener(PedBriefActivity activity) {
		ac = activity;

	}

	@Override
	public void onClick(View view) {
		ac.showPopupWindow(view);
	}
}
