/*
 * Broadcast receiver for the classic Bluetooth device screen. It logs every extra, then checks the
 * action against six Bluetooth actions and updates the activity's shared state. Discovery start
 * and finish drive the status text and foundDeviceCount. Found devices and name changes fill or
 * update searchDeviceList, which is keyed by address. Bond changes update the pair column and can
 * start an automatic connection. The list entries use the keys image, btsearchName,
 * btsearchAddress and btsearchPair, and each action refreshes searchDeviceAdapter after changing
 * them.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

import java.util.HashMap;

/**
 * 蓝牙设备搜索广播
 */
class DeviceDiscoveryReceiver extends BroadcastReceiver {
	final DeviceActivity activity;

	DeviceDiscoveryReceiver(DeviceActivity deviceActivity) {
		activity = deviceActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Bundle b = intent.getExtras();

		if (b != null) {
			// Every extra key and its value is logged at error level as a debugging dump.
			Object[] lstName = b.keySet().toArray();

			// 显示所有收到的消息及其细节
			for (int i = 0; i < lstName.length; i++) {
				String keyName = lstName[i].toString();
				Log.e(keyName, String.valueOf(b.get(keyName)));
			}
		}
		// 开始搜索
		if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
			// Only the count is reset at discovery start. searchDeviceList is not cleared here, so
			// addresses already listed are not counted again.
			activity.foundDeviceCount = 0;
			// The view is looked up again on every broadcast and stored back on the activity.
			activity.searchStateText = (TextView) activity.findViewById(R.id.tv_bt_search);
			activity.searchStateText.setVisibility(View.VISIBLE);
			activity.searchStateText.setText(activity.getString(R.string.bt_searching));
		}
		// 搜索结束
		if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
			activity.searchStateText = (TextView) activity.findViewById(R.id.tv_bt_search);
			activity.searchStateText.setVisibility(View.VISIBLE);
			// The status text is the list label followed by foundDeviceCount and the unit text.
			activity.searchStateText.setText(activity.getString(R.string.bt_deivice_list)
					+ activity.foundDeviceCount
					+ activity.getString(R.string.bt_device_num_unit));
		}
		Log.v("hhkk11", action);
		if (BluetoothDevice.ACTION_NAME_CHANGED.equals(action)) {

			// A name change is applied only to an entry already in the list. Its index i is found
			// by walking the list until the address matches.
			BluetoothDevice device = intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			String name = intent.getStringExtra(BluetoothDevice.EXTRA_NAME);
			String address = device.getAddress();

			boolean isExist = false;
			int i = 0;
			for (HashMap<String, Object> map : activity.searchDeviceList) {
				// Every entry this receiver adds has btsearchAddress set, so get returns a string
				// for those entries.
				if (map.get("btsearchAddress").equals(address)) {
					isExist = true;
					break;
				}

				i++;
			}

			if (isExist) {
				HashMap<String, Object> map = activity.searchDeviceList.get(i);
				map.put("btsearchName", name);
				activity.searchDeviceList.set(i, map);
			}
			activity.searchDeviceAdapter.notifyDataSetChanged();
		}

		if (BluetoothDevice.ACTION_FOUND.equals(action)) {

			BluetoothDevice device = intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			String name = intent.getStringExtra(BluetoothDevice.EXTRA_NAME);

			// A null or empty name is shown as the unknown-device text.
			if (name == null || name.length() == 0) {
				name = activity.getString(R.string.unknow_device);
			}

			String address = device.getAddress();

			boolean isExist = false;
			// Each address is added only once, so repeated ACTION_FOUND broadcasts for the same
			// device neither duplicate the row nor raise the count.
			for (HashMap<String, Object> map : activity.searchDeviceList) {
				if (map.get("btsearchAddress").equals(address)) {
					isExist = true;
					break;
				}

			}

			if (!isExist) {
				String pairStr = "";
				// The pair column starts with "|"; BOND_NONE and any unexpected state both show
				// the cancelled-bond text.
				switch (device.getBondState()) {
				case BluetoothDevice.BOND_BONDING:
					pairStr = "|" + activity.getString(R.string.bt_state_ready);
					break;
				case BluetoothDevice.BOND_BONDED:
					pairStr = "|"
							+ activity.getString(R.string.bt_state_matched);
					break;
				case BluetoothDevice.BOND_NONE:
					pairStr = "|" + activity.getString(R.string.bt_state_cancel_bond);
					break;
				default:
					pairStr = "|" + activity.getString(R.string.bt_state_cancel_bond);
					break;
				}
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("image", R.drawable.logo);
				map.put("btsearchName", name);
				map.put("btsearchAddress", address);
				map.put("btsearchPair", pairStr);
				activity.searchDeviceList.add(map);
				activity.foundDeviceCount++;
			}

			activity.searchDeviceAdapter.notifyDataSetChanged();
		}
		if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
			Bundle extras = intent.getExtras();
			// Both states are read with getInt, which returns 0 for a missing key. The toast fires
			// only on the move from turning on to on.
			int state2 = extras
					.getInt(BluetoothAdapter.EXTRA_PREVIOUS_STATE);
			int state3 = extras.getInt(BluetoothAdapter.EXTRA_STATE);
			if (BluetoothAdapter.STATE_TURNING_ON == state2
					&& BluetoothAdapter.STATE_ON == state3) {
				Toast.makeText(activity,
						activity.getString(R.string.bt_auth_opened),
						Toast.LENGTH_SHORT).show();
			}
		}
		// 绑定配对 与 非绑定
		if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
			BluetoothDevice btDevice = intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			String address = btDevice.getAddress();
			String name = btDevice.getName();
			String stateStr = null;

			// stateStr stays null for a bond state other than the three handled, and that null is
			// written to the pair column below.
			switch (btDevice.getBondState()) {
			case BluetoothDevice.BOND_NONE:
				stateStr = activity.getString(R.string.bt_state_cancel_bond);
				Log.d("BlueToothTestActivity",
						activity.getString(R.string.bt_disconnect));
				// The unbond toast appears only for the activity's targetAddress, compared without
				// case. Bonding and bonded toasts appear for any device.
				if (address.equalsIgnoreCase(activity.targetAddress))
					Toast.makeText(activity,
							activity.getString(R.string.bt_disconnect),
							Toast.LENGTH_SHORT).show();
				break;
			case BluetoothDevice.BOND_BONDING:
				stateStr = activity.getString(R.string.bt_state_ready);
				Log.d("BlueToothTestActivity",
						activity.getString(R.string.bt_state_ready) + "...");
				Toast.makeText(activity,
						activity.getString(R.string.bt_state_ready) + "...",
						Toast.LENGTH_SHORT).show();
				break;
			case BluetoothDevice.BOND_BONDED:
				stateStr = activity.getString(R.string.bt_state_matched);
				Log.d("BlueToothTestActivity",
						activity.getString(R.string.bt_connect));
				Toast.makeText(activity,
						activity.getString(R.string.bt_paired_connecting),
						Toast.LENGTH_SHORT).show();
				break;
			}

			boolean isExist = false;
			int i = 0;
			for (HashMap<String, Object> map : activity.searchDeviceList) {
				if (map.get("btsearchAddress").equals(address)) {
					isExist = true;
					break;
				}
				i++;
			}

			if (isExist) {
				HashMap<String, Object> map = activity.searchDeviceList.get(i);
				map.put("btsearchPair", stateStr);
				activity.searchDeviceList.set(i, map);
			}

			// This branch checks the adapter for null before refreshing, unlike the found and
			// name-changed branches.
			if (activity.searchDeviceAdapter != null) {
				activity.searchDeviceAdapter.notifyDataSetChanged();
			}

			// The automatic connection needs all four conditions: a non-null name that starts with
			// targetNamePrefix, the target address, and the bonded state.
			if (name != null
					&& name.startsWith(activity.targetNamePrefix)
					&& address.equalsIgnoreCase(activity.targetAddress)
					&& btDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
				try {
					// Sleeps for 500 ms on the thread that delivers the broadcast before calling
					// connectDevice.
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				activity.connectDevice(btDevice);
			}

		}
	}
}
