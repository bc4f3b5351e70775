/*
 * Click listener that closes the GPS history screen by finishing its activity, whichever view
 * triggered it.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.view.View;

class PedGPSHistoryFinishListener implements View.OnClickListener{
	final PedGPSHistoryActivity activity;
	
	PedGPSHistoryFinishListener(PedGPSHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
