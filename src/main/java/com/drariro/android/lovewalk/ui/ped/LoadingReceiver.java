/*
 * Broadcast receiver for the BLE loading screen. A FINISH action unregisters the activity's
 * receiver and closes the activity, and TITLE is ignored. Each DATAONE sets the title to the
 * syncing text and restarts the activity's timer by stopping it and starting it again.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drariro.android.lovewalk.R;

/**
 * 加载完毕后界面处理
 * 
 */
class LoadingReceiver extends BroadcastReceiver {

	final LoadingBLEActivity activity;

	LoadingReceiver(LoadingBLEActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("LoadingActivityBLE.FINISH")) {
			try {
				// Errors from unregistering, such as the receiver no longer being registered, are
				// swallowed so that finish still runs.
				this.activity.unregisterReceiver(this.activity.receiver);
			} catch (Exception ex) {
			}
			// close the loading screen
			this.activity.finish();
		} else if (intent.getAction().equals("LoadingActivityBLE.TITLE")) {
			// title broadcasts are ignored here

		} else if (intent.getAction().equals("DeviceWrapper.DATAONE")) {
			this.activity.titleView.setText(this.activity.getApplicationContext().getResources()
					.getString(R.string.device_syncing));
			this.activity.stopTimer();
			this.activity.startTimer();
		}
	}
}
