/*
 * Lists Bluetooth LE devices found through MiBLEService and connects to the one that is tapped.
 * onCreate binds the service through BleServiceHelper with a BleServiceConnection that is given
 * this activity. Scan requests go through BleScanner, which does nothing until bleService is set.
 * Found devices pass through addScannedDevice into deviceList, which the SimpleAdapter shows.
 * onDestroy stops any scan before unbinding.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.bluetooth.service.BleServiceHelper;
import com.drariro.android.lovewalk.bluetooth.service.MiBLEService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * BLE设备：通过MiBLEService扫描并连接
 */
public class DeviceActivityBLE extends Activity {
	/**
	 * Null until the service connection sets it. scanner checks for null but connectDevice does
	 * not, so connecting needs a bound service.
	 */
	MiBLEService bleService;
	final Handler scanHandler = new BleScanHandler(this);
	final BleScanner scanner = new BleScanner(this);
	BluetoothAdapter bluetoothAdapter;

	List deviceList = new ArrayList();
	BaseAdapter deviceAdapter;

	private BleServiceConnection connection;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_device_ble);
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		ListView listView = (ListView) findViewById(R.id.btlistView);
		deviceAdapter = new SimpleAdapter(this, deviceList, R.layout.setting_device_item,
				new String[] { "image", "btsearchName", "btsearchAddress" },
				new int[] { R.id.image, R.id.btsearchName, R.id.btsearchAddress });
		listView.setAdapter(deviceAdapter);
		listView.setOnItemClickListener(new DeviceItemClickListener(this));

		findViewById(R.id.btn_back).setOnClickListener(new FinishClickListener(this));
		findViewById(R.id.btn_bt_showmenu).setOnClickListener(new BleDeviceMenuClickListener(this));

		// the service hands scan results to scanHandler once it is connected
		connection = new BleServiceConnection(this);
		BleServiceHelper.bindServices(this, connection);
	}

	/** Lists a scanned device once, by address. */
	void addScannedDevice(BluetoothDevice device, String name) {
		// A device reported many times during one scan stays a single row, and the first name seen
		// is kept.
		for (Object row : deviceList) {
			if (device.getAddress().equals(((HashMap) row).get("btsearchAddress"))) {
				return;
			}
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("image", R.drawable.logo);
		// A device without a name is listed under the unknown-device string.
		map.put("btsearchName", name == null ? getString(R.string.unknow_device) : name);
		map.put("btsearchAddress", device.getAddress());
		deviceList.add(map);
		deviceAdapter.notifyDataSetChanged();
	}

	void connectDevice(BluetoothDevice device) {
		bleService.connectTo(device);
	}

	public void search(View v) {
		// Scanning starts only once the service is connected; earlier presses do nothing.
		scanner.setScanning(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// the device menu (BleDeviceMenuClickListener): selection 0 scans again
		if (requestCode == 111 && resultCode == RESULT_OK
				&& data.getExtras().getInt("selection") == 0) {
			scanner.setScanning(true);
		}
	}

	@Override
	protected void onDestroy() {
		// The scan is stopped while the service is still bound, and only then is the binding
		// released.
		scanner.setScanning(false);
		unbindService(connection);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
