/*
 * Manages classic Bluetooth devices through two lists: saved devices from the database, shown ten
 * at a time, and devices found by discovery. onCreate loads the whole history, builds both
 * adapters over their shared lists and registers DeviceDiscoveryReceiver for discovery, state,
 * name and bond events. It then starts a search at once. The listener classes and the receiver are
 * given this activity, and they work through its package-visible fields and methods. onDestroy
 * unregisters the receiver and stops discovery.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.bluetooth.uuid.SppUuid;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 经典蓝牙设备：已保存的设备（每次10个）、搜索、配对与连接
 */
public class DeviceActivity extends Activity {
	public static final UUID SERVICE_UUID = SppUuid.sppUuid;

	BluetoothAdapter bluetoothAdapter;
	BluetoothSocket btSocket;

	// saved devices: the database's device history of type 0, {addr, name, model, type} each
	List allSavedDevices = new ArrayList();
	/**
	 * What the saved list shows: rows built by showSavedDevices, with the name under "btname" and
	 * the address under "btsearchAddress".
	 */
	List<HashMap<String, Object>> savedDeviceList = new ArrayList<HashMap<String, Object>>();
	BaseAdapter savedDeviceAdapter;
	/**
	 * Starts at 1, matching the first ten rows that onCreate shows.
	 */
	int historyPage = 1;
	/**
	 * True when the history holds more than ten devices; only then is the load-more footer added.
	 */
	boolean hasMore;
	// the address of the long-pressed saved device (DeviceItemLongClickListener)
	String selectedDeviceAddress;

	// devices found by discovery (DeviceDiscoveryReceiver)
	List<HashMap<String, Object>> searchDeviceList = new ArrayList<HashMap<String, Object>>();
	BaseAdapter searchDeviceAdapter;
	int foundDeviceCount;
	TextView searchStateText;
	/**
	 * Set by connectDevice before bonding starts, so a later bond event can be matched to the
	 * chosen device.
	 */
	String targetAddress;
	// the code names no model prefix: the chosen device connects after bonding whatever its name
	String targetNamePrefix = "";

	private DeviceDiscoveryReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_device);
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		ListView savedView = (ListView) findViewById(R.id.saved_device_list);
		// The whole history is loaded once; paging is done in memory over allSavedDevices.
		allSavedDevices = new LoveWalkDatabase().getDeviceHistory(0, 0);
		hasMore = allSavedDevices.size() > 10;
		if (hasMore) {
			View footer = getLayoutInflater().inflate(R.layout.setting_device_footer, null);
			footer.setOnClickListener(new LoadMoreClickListener(this));
			// The footer is added before setAdapter, which older ListView versions require.
			// Passing false as isSelectable keeps it from acting as a list row, so only its own
			// click listener handles it.
			savedView.addFooterView(footer, null, false);
		}
		// With 25 saved devices, hasMore is true and 10 rows are shown; with 7, all 7 are shown.
		showSavedDevices(hasMore ? 10 : allSavedDevices.size());
		savedDeviceAdapter = new SimpleAdapter(this, savedDeviceList, R.layout.setting_device_item,
				new String[] { "btname", "btsearchAddress" },
				new int[] { R.id.btsearchName, R.id.btsearchAddress });
		savedView.setAdapter(savedDeviceAdapter);
		savedView.setOnItemClickListener(new DeviceItemClickListener2(this));
		savedView.setOnItemLongClickListener(new DeviceItemLongClickListener(this));

		ListView searchView = (ListView) findViewById(R.id.btlistView);
		searchDeviceAdapter = new SimpleAdapter(this, searchDeviceList, R.layout.setting_device_item,
				new String[] { "image", "btsearchName", "btsearchAddress", "btsearchPair" },
				new int[] { R.id.image, R.id.btsearchName, R.id.btsearchAddress, R.id.btsearchPair });
		searchView.setAdapter(searchDeviceAdapter);
		searchView.setOnItemClickListener(new PairedDeviceClickListener(this));

		findViewById(R.id.btn_back).setOnClickListener(new FinishOnClickListener(this));
		findViewById(R.id.btn_bt_showmenu).setOnClickListener(new DeviceMenuClickListener(this));

		IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		filter.addAction(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothDevice.ACTION_NAME_CHANGED);
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		receiver = new DeviceDiscoveryReceiver(this);
		registerReceiver(receiver, filter);

		// Discovery starts only after the receiver is registered, so the first results are not
		// missed.
		searchDevices();
	}

	/** Adds the first count saved devices to the shown list. */
	void showSavedDevices(int count) {
		// Reads from index 0 and appends to savedDeviceList without clearing it. A count above
		// allSavedDevices.size() throws IndexOutOfBoundsException.
		for (int i = 0; i < count; i++) {
			String[] device = (String[]) allSavedDevices.get(i);
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("btname", device[1]);
			map.put("btsearchAddress", device[0]);
			savedDeviceList.add(map);
		}
	}

	/** Deletes the saved device of this address, or every saved device for null. */
	void deleteSavedDevice(String address) {
		LoveWalkDatabase db = new LoveWalkDatabase();
		if (address == null) {
			db.clearDeviceHistory();
		} else {
			db.deleteDeviceHistory(address);
		}
		// Only allSavedDevices is reloaded; savedDeviceList and its adapter are left as they were.
		allSavedDevices = db.getDeviceHistory(0, 0);
	}

	/** Pairs a device that is not bonded yet (the receiver connects once it is), else connects. */
	void connectDevice(BluetoothDevice device) {
		// Discovery is stopped first, because an active scan slows bonding and connecting.
		if (bluetoothAdapter.isDiscovering()) {
			bluetoothAdapter.cancelDiscovery();
		}
		// Recorded before the branch, so the bond-state event can be tied to this device once
		// pairing completes.
		targetAddress = device.getAddress();
		if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
			new BluetoothConnectTask(this).execute(device);
		} else {
			device.createBond();
		}
	}

	void searchDevices() {
		// enable() starts turning the radio on and returns at once; the receiver also listens for
		// ACTION_STATE_CHANGED.
		if (!bluetoothAdapter.isEnabled()) {
			bluetoothAdapter.enable();
		}
		if (bluetoothAdapter.isDiscovering()) {
			bluetoothAdapter.cancelDiscovery();
		}
		// Old results are cleared and the list is redrawn empty before the new discovery fills it.
		searchDeviceList.clear();
		searchDeviceAdapter.notifyDataSetChanged();
		bluetoothAdapter.startDiscovery();
	}

	public void search(View v) {
		searchDevices();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// the device menu (DeviceMenuClickListener): 0 searches again, 1 deletes the saved devices
		// after the same question as the long press's second choice
		if (requestCode == 111 && resultCode == RESULT_OK) {
			switch (data.getExtras().getInt("selection")) {
			case 0:
				searchDevices();
				break;
			case 1:
				new DeleteOptionsClickListener(new DeviceItemLongClickListener(this), 0).onClick(null, 1);
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Discovery is a system-wide scan that keeps running past this activity, so it is
		// cancelled here along with the receiver.
		unregisterReceiver(receiver);
		if (bluetoothAdapter.isDiscovering()) {
			bluetoothAdapter.cancelDiscovery();
		}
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
