/*
 * Receiver for Bluetooth broadcasts to the brief screen. BT_DATA reloads today's data, and BIND
 * and UNBIND bind or unbind the device service. DATAOK shows a long toast saying the data has been
 * synced.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

/**
 * 蓝牙广播数据接收
 * 
 */
class PedBriefReceiver extends BroadcastReceiver {

	final PedBriefActivity activity;

	PedBriefReceiver(PedBriefActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals("com.drariro.android.lovewalk.BT_DATA")) {
			String title = intent.getStringExtra("data");
			// The toast that carries the broadcast's data text is only created and stored in the
			// activity; show is not called on it here.
			this.activity.toast = Toast.makeText(this.activity.getApplicationContext(), title, Toast.LENGTH_SHORT);
			// update the views
			this.activity.loadTodayData();

		} else if (intent.getAction().equals("DeviceWrapper.BIND")) {
			this.activity.bindDeviceService();

		} else if (intent.getAction().equals("DeviceWrapper.UNBIND")) {
			this.activity.unbindDeviceService();

		} else if (intent.getAction().equals("DeviceWrapper.DATAOK")) {
			Toast.makeText(this.activity.getBaseContext(), this.activity.getResources().getString(R.string.brief_data_synced), Toast.LENGTH_LONG).show();
		}
	}
}
