/*
 * Handles Bluetooth broadcasts for DeviceBlueActivity by reading and writing that activity's
 * package-level fields directly. Discovery start resets foundCount and shows the scanning status,
 * and discovery finish shows how many devices were added. Found and renamed devices are kept in
 * activity.searchDevices as maps keyed by "btsearchAddress", and bond changes update the
 * "btsearchPair" text of the matching row. When the target device whose name starts with
 * devicePrefix becomes bonded, it hands that device to activity.connectDevice.
 */
package com.drariro.android.lovewalk.ui.start;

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

class BluetoothReceiver extends BroadcastReceiver{
	final DeviceBlueActivity activity;
	BluetoothReceiver(DeviceBlueActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		String actionName = intent.getAction();
		Bundle b = intent.getExtras();
		if (b != null) {
			// Every extra is logged at error level, with its key as the tag, before any action is
			// matched.
			Object[] objArr = b.keySet().toArray();
			for (int i = 0; i < objArr.length; i++) {
				String key = objArr[i].toString();
				Log.e(key, String.valueOf(b.get(key)));
			}
		}
		if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(actionName)) {// 开始扫描
			// Reset at scan start so the finish message counts only devices added during this
			// scan.
			activity.foundCount = 0;
			activity.statusText = (TextView) activity.findViewById(R.id.deviceblue_status);
			activity.statusText.setVisibility(View.VISIBLE);
			activity.statusText.setText(activity.getString(R.string.scaning));
		}
		
		if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(actionName)) {// 完成扫描
			activity.statusText = (TextView) activity.findViewById(R.id.deviceblue_status);
			activity.statusText.setVisibility(View.VISIBLE);
			// The message is scan_over, then the count, then device; for example, three new
			// devices put 3 between the two strings.
			activity.statusText.setText(activity.getString(R.string.scan_over)+activity.foundCount+activity.getString(R.string.device));  
		}
		Log.v("hhkk11",actionName);
		// 设备名称改变，更新列表中的名称
		if (BluetoothDevice.ACTION_NAME_CHANGED.equals(actionName)) {
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			String btname = intent.getStringExtra(BluetoothDevice.EXTRA_NAME);
			String macAddress = device.getAddress(); // 取得mac地址
			boolean isSame = false;
			// i ends at the index of the row whose address matches; when nothing matches, no row
			// changes but the adapter is still notified.
			int i = 0;
			for (HashMap<String, Object> m : activity.searchDevices) {
				if (m.get("btsearchAddress").equals(macAddress)) {
					isSame = true;
					break;
				}
				i++;
			}
			if (isSame) {
				HashMap<String, Object> m = activity.searchDevices.get(i);
				m.put("btsearchName", btname);
				activity.searchDevices.set(i, m);
			}
			activity.searchAdapter.notifyDataSetChanged();
		}
		// 如果查找到了设备
		if (BluetoothDevice.ACTION_FOUND.equals(actionName)) {
			// 得到蓝牙设备
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE); 
			String btname = intent.getStringExtra(BluetoothDevice.EXTRA_NAME);
			// A null or empty name becomes the no_name string, so every row has a display name.
			if (btname == null || btname.length() == 0){
				btname = activity.getString(R.string.no_name);
			}
			String macAddress = device.getAddress(); // 取得mac地址
			// 判断此设备在集合map中不存在添加进去
			boolean isSame = false;
			// Rows are de-duplicated by MAC, so repeated ACTION_FOUND broadcasts for one device
			// neither add a row nor raise foundCount.
			for (HashMap<String, Object> m : activity.searchDevices) {
				if (m.get("btsearchAddress").equals(macAddress)) {
					isSame = true;
					break;
				}
			}
			if (!isSame) {
				// 创建map添加键值
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("image", R.drawable.bluetooth_icon);
				map.put("btsearchName", btname);
				map.put("btsearchAddress", macAddress);
				// In this handler the pair text gets a "|" prefix, but the bond-change handler
				// below stores it without one.
				String bluStr = "";
				switch (device.getBondState()) {
				case BluetoothDevice.BOND_NONE:
					bluStr = "|"+activity.getString(R.string.noshoucang);
					break;
				case BluetoothDevice.BOND_BONDING:
					bluStr = "|"+activity.getString(R.string.shoucangzhong);
					break;
				case BluetoothDevice.BOND_BONDED:
					bluStr = "|"+activity.getString(R.string.shoucang);
					break;
				default:
					//默认状态即没收藏
					bluStr=  "|"+activity.getString(R.string.noshoucang);
					break;
				}
				map.put("btsearchPair", bluStr);
				activity.searchDevices.add(map);
				// Only newly added rows are counted, so the finish message matches the rows added
				// in this scan.
				activity.foundCount = activity.foundCount + 1; // 发现的设备数++
				
			}
			activity.searchAdapter.notifyDataSetChanged();
		}
		
		if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(actionName)) {
			Bundle extras = intent.getExtras();
			int lastState = extras.getInt(BluetoothAdapter.EXTRA_PREVIOUS_STATE);
			int nowState = extras.getInt(BluetoothAdapter.EXTRA_STATE);

			// The toast shows only for the step from STATE_TURNING_ON to STATE_ON, not for other
			// state changes.
			if (lastState == BluetoothAdapter.STATE_TURNING_ON && nowState == BluetoothAdapter.STATE_ON) {
				Toast.makeText(activity, activity.getString(R.string.blueofff), Toast.LENGTH_SHORT).show();
			}
		}
		
		// 配对一个设备
		if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(actionName)) {
		
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			String mac = device.getAddress(); // 得到mac

			String btname = device.getName(); // 名字
			
			// Stays null for any bond state outside the three cases, and that null is then written
			// into the matching row.
			String bluStr = null;
			switch (device.getBondState()) {
			case BluetoothDevice.BOND_NONE:
				bluStr = activity.getString(R.string.noshoucang);
				Log.d("BlueToothTestActivity", activity.getString(R.string.canle_pair));
				// The toast appears only for the target device, and the MAC comparison ignores
				// case.
				if (mac.equalsIgnoreCase(activity.targetAddress)) {
					Toast.makeText(activity, activity.getString(R.string.canle_pair), Toast.LENGTH_SHORT).show();
				}
				break;
			case BluetoothDevice.BOND_BONDING:
				bluStr = activity.getString(R.string.shoucangzhong);
				Log.d("BlueToothTestActivity", activity.getString(R.string.shoucangzhong)+"...");
				Toast.makeText(activity, activity.getString(R.string.shoucangzhong)+"...", Toast.LENGTH_SHORT).show();
				break;
			case BluetoothDevice.BOND_BONDED:
				bluStr = activity.getString(R.string.shoucang); 
				Log.d("BlueToothTestActivity", activity.getString(R.string.bt_paired_log));
				Toast.makeText(activity, activity.getString(R.string.bt_paired_connecting), Toast.LENGTH_SHORT).show();
				break;
			}
			
			boolean isSame = false;
			int i = 0;

			for (HashMap<String, Object> m : activity.searchDevices) {
				if (m.get("btsearchAddress").equals(mac)) {
					isSame = true;
					break;
				}
				i++;
			}

			if (isSame) {
				HashMap<String, Object> m = activity.searchDevices.get(i);
				m.put("btsearchPair", bluStr);
				activity.searchDevices.set(i, m);
			}
			if (null!=activity.searchAdapter){
				activity.searchAdapter.notifyDataSetChanged();
			}
			

			
			// A connection starts only when all three hold: the name starts with devicePrefix, the
			// MAC equals targetAddress, and the device is now BOND_BONDED; a null name skips it.
			if (btname != null && btname.startsWith(activity.devicePrefix)) {
				if (mac.equalsIgnoreCase(activity.targetAddress) && device.getBondState() == BluetoothDevice.BOND_BONDED) {
					
					//配对成功后进行下一步操作
					try {
						// Waits 500 ms on the receiving thread before connectDevice runs.
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					activity.connectDevice(device);
				}
			}
		}
	}
	
}
