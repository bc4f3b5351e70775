/*
 * Handles a tap on a scanned Bluetooth device: it stops the scan, reads the row's address, and
 * asks the activity to connect to that device.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.bluetooth.BluetoothDevice;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

import java.util.HashMap;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {

	DeviceItemClickListener(DeviceActivityBLE dlg) {
		activity = dlg;
	}

	final DeviceActivityBLE activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.scanner.setScanning(false);

		// Each deviceList entry is a HashMap that holds the address under "btsearchAddress".
		String address = (String) ((HashMap) activity.deviceList.get(position)).get(
				"btsearchAddress");
		Log.e("address", address);

		BluetoothDevice device = activity.bluetoothAdapter.getRemoteDevice(address);

		// Only failures thrown by connectDevice reach this toast, which shows the fail text, the
		// device name and the exception.
		try {
			activity.connectDevice(device);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(
					activity,
					activity.getString(R.string.fail) + device.getName()
							+ e.toString(), Toast.LENGTH_SHORT).show();
		}

	}

}
