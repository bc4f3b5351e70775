/*
 * Handles a tap on a found Bluetooth device. It stops discovery, reads the tapped entry's address
 * from the activity's searchDevices list, resolves it to a BluetoothDevice and asks the activity
 * to connect; any exception thrown is shown in a toast.
 */
package com.drariro.android.lovewalk.ui.start;

import android.bluetooth.BluetoothDevice;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

import java.util.HashMap;

class DeviceBlueItemClickListener implements AdapterView.OnItemClickListener {
	final DeviceBlueActivity activity;

	DeviceBlueItemClickListener(DeviceBlueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 取消搜索，节约资源
		if (activity.bluetoothAdapter.isDiscovering()) {
			// Discovery competes with the connection attempt for the radio, so it is cancelled
			// before connecting.
			activity.bluetoothAdapter.cancelDiscovery();
		}
		// Each list entry is a map whose btsearchAddress key holds the device address, and
		// position indexes that list directly.
		String info = ((HashMap<String, String>) activity.searchDevices.get(position))
				.get("btsearchAddress");
		Log.e("address", info);
		BluetoothDevice device = activity.bluetoothAdapter.getRemoteDevice(info);
		try {
			activity.doConnect(device);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(
					activity,
					activity.getString(R.string.connectdevice)
							+ device.getName() + e.toString(),
					Toast.LENGTH_SHORT).show();
		}
	}

}
