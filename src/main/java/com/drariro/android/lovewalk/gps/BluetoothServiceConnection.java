/*
 * Links GpsSportActivity to the Bluetooth service through a binder proxy. On connect it stores the
 * proxy, copies the connection status and device name into the activity, and then calls
 * onBluetoothBound. On disconnect it clears the activity's reference.
 */
package com.drariro.android.lovewalk.gps;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.drariro.android.lovewalk.bluetooth.service.BluetoothServiceStub;

class BluetoothServiceConnection implements ServiceConnection {
	final GpsSportActivity activity;
	BluetoothServiceConnection(GpsSportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.bluetoothService = BluetoothServiceStub.asInterface(service);
		// Each remote call has its own try, so a failing status read does not skip the name read.
		// onBluetoothBound runs even if both reads fail, and the fields then keep their earlier
		// values.
		try {
			activity.connectionStatus = activity.bluetoothService.getConnectionStatus();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		try {
			activity.deviceName = activity.bluetoothService.getDeviceName();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		activity.onBluetoothBound();
		Log.e("GpsSportActivity", "getServiced");
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// After an unexpected disconnect, code using bluetoothService must check it for null.
		activity.bluetoothService = null;
		Log.e("GpsSportActivity", "dis connected...");
	}
}
