/*
 * Tapping a saved-device row reads its "btsearchAddress", gets the matching BluetoothDevice from
 * the adapter and passes it to activity.connectDevice.
 */
package com.drariro.android.lovewalk.ui.start;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.AdapterView;

class DeviceClickListener implements AdapterView.OnItemClickListener{
	final DeviceBlueActivity activity;

	DeviceClickListener(DeviceBlueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		String mac = (String) activity.deviceList.get(position).get("btsearchAddress");
		// getRemoteDevice throws IllegalArgumentException if the stored string is not a valid
		// Bluetooth address.
		BluetoothDevice device = activity.bluetoothAdapter.getRemoteDevice(mac);
		
		activity.connectDevice(device);
	}

}
