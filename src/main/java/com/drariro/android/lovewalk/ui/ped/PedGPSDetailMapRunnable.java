/*
 * Runnable that asks the detail activity's map view for a snapshot, whose bitmap goes to the
 * registered map listener.
 */
package com.drariro.android.lovewalk.ui.ped;

class PedGPSDetailMapRunnable implements Runnable{
	final PedGPSHistoryDetailActivity activity;
	
	PedGPSDetailMapRunnable(PedGPSHistoryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.mapView.getCurrentMap();
	}
}
