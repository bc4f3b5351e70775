/*
 * Connects PedBriefActivity to the bound Bluetooth service. On connect it stores the service in
 * the activity's bleService field. On disconnect it asks that service to drop its current device
 * and then clears the field.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.drariro.android.lovewalk.bluetooth.service.BleServiceBinder;

/**
 * bluetooth connect
 * the connection between PedBriefActivity and bleService
 */
class BluetoothServiceConnection implements ServiceConnection {
	final PedBriefActivity activity;

	BluetoothServiceConnection(PedBriefActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		this.activity.bleService = ((BleServiceBinder) service).getService();
		Log.d("PedBriefActivity", "onServiceConnected mService= " + this.activity.bleService);
		// Gives the service the activity's messageHandler so the service can post its results back
		// to the activity.
		this.activity.bleService.setActivityHandler(this.activity.messageHandler);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		this.activity.bleService.disconnectCurrent();
		this.activity.bleService = null;
	}

}
