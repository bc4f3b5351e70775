/*
 * Runnable that calls the detail activity's captureMap, so a capture can be posted instead of
 * called directly.
 */
package com.drariro.android.lovewalk.ui.ped;

class PedGPSDetailRunnable implements Runnable{
	final PedGPSHistoryDetailActivity activity;
	
	PedGPSDetailRunnable(PedGPSHistoryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.captureMap();
	}
}
