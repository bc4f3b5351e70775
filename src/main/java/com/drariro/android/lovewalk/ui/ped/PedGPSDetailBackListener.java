/*
 * Click listener that calls the detail activity's goBack for any clicked view and passes nothing
 * else along.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.view.View;

class PedGPSDetailBackListener implements View.OnClickListener{
	final PedGPSHistoryDetailActivity activity;
	
	PedGPSDetailBackListener(PedGPSHistoryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goBack();
	}
}
