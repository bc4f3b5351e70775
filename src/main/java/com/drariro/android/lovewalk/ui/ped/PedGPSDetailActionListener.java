/*
 * Click listener that asks the GPS history detail activity to capture its map, whichever view was
 * clicked.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.view.View;

class PedGPSDetailActionListener implements View.OnClickListener{
	final PedGPSHistoryDetailActivity activity;
	
	PedGPSDetailActionListener(PedGPSHistoryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.captureMap();
	}
}
