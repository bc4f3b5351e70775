package com.drariro.android.lovewalk.ui.ped;

import android.view.View;

/**
 * Click handler that reloads the history screen's runs.
 */
class PedGPSHistoryActionListener implements View.OnClickListener{
	final PedGPSHistoryActivity activity;
	
	PedGPSHistoryActionListener(PedGPSHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.reloadHistory();
	}
}
