/*
 * Item click on the saved-device list: looks up the row's address in savedDeviceList and asks the
 * activity to connect to that device.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.util.HashMap;

/**
 * 设备列表点击，连接所选设备
 */
class DeviceItemClickListener2 implements OnItemClickListener {
	final DeviceActivity activity;

	DeviceItemClickListener2(DeviceActivity deviceActivity) {
		activity = deviceActivity;

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {

		// The position indexes savedDeviceList, not searchDeviceList, so this listener only fits
		// the list backed by savedDeviceAdapter.
		HashMap<String, Object> itemMap = activity.savedDeviceList
				.get(position);
		String bluetoothAdress = (String) itemMap.get("btsearchAddress");
		// getRemoteDevice throws IllegalArgumentException if the stored address is not a valid
		// Bluetooth address.
		BluetoothDevice device = activity.bluetoothAdapter
				.getRemoteDevice(bluetoothAdress);
		activity.connectDevice(device);

	}

}
