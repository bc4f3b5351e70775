/*
 * Tracks the GATT profile proxy for MiBLEService. When the GATT profile connects, it stores the
 * proxy in service.gatt and registers gattCallback. When the profile disconnects, it unregisters
 * the callback and clears the field. Other profile types are ignored.
 */
package com.drariro.android.lovewalk.bluetooth.service;

import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.samsung.android.sdk.bt.gatt.BluetoothGatt;
import com.samsung.android.sdk.bt.gatt.BluetoothGattAdapter;

class GattProfileListener implements BluetoothProfile.ServiceListener {
	final MiBLEService service;
	
	GattProfileListener(MiBLEService service) {
		this.service = service;
	}
	
	@Override
	public void onServiceConnected(int serviceType, BluetoothProfile serviceProxy) {
		Log.d("BLEDEBUG", "onServiceConnected() - client. profile is" + serviceType);
		if (serviceType == BluetoothGattAdapter.GATT) {
			Log.d("BLEDEBUG", " Inside GATT onServiceConnected() - client. profile is"
					+ serviceType);
			service.gatt = (BluetoothGatt) serviceProxy;
			service.gatt.registerApp(service.gattCallback);
		}
	}

	@Override
	public void onServiceDisconnected(int serviceType) {
		if (serviceType == BluetoothGattAdapter.GATT) {
			// The null check keeps a second disconnection from calling unregisterApp on a cleared
			// proxy.
			if (service.gatt != null) {
				service.gatt.unregisterApp();
				service.gatt = null;
			}
		}
	}
}
