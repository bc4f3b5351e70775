/*
 * Item click on the search results list: stops discovery, then connects to the device at the
 * clicked address.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.bluetooth.BluetoothDevice;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

import java.util.HashMap;

/**
 * 点击以后就进行配对连接
 */
class PairedDeviceClickListener implements OnItemClickListener {

	final DeviceActivity activity;

	PairedDeviceClickListener(DeviceActivity deviceActivity) {
		this.activity = deviceActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Discovery is cancelled first because an ongoing Bluetooth discovery slows down
		// connection attempts.
		if (activity.bluetoothAdapter.isDiscovering()) {
			activity.bluetoothAdapter.cancelDiscovery();
		}
		// The position indexes searchDeviceList, the list that DeviceDiscoveryReceiver fills.
		HashMap<String, Object> itemMap = activity.searchDeviceList.get(position);
		String address = (String) itemMap.get("btsearchAddress");
		Log.e("address", address);
		BluetoothDevice btDevice = activity.bluetoothAdapter.getRemoteDevice(address);
		// Any exception thrown by connectDevice is caught and shown in a toast with the device
		// name and the exception text.
		try {
			activity.connectDevice(btDevice);

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(
					activity,
					activity.getString(R.string.bt_connected) + btDevice.getName() + e.toString(),
					Toast.LENGTH_SHORT).show();
		}
	}

}
