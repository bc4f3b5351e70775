/*
 * Shows two lists on one screen: saved bracelets read from LoveWalkDatabase, put into shownDevices
 * at most ten at a time, and devices found by a search, put into searchDevices by addFoundDevice.
 * Each list's SimpleAdapter reads its rows straight from those lists, so every change to a list
 * must be followed by notifyDataSetChanged on its adapter. bindDevice either starts bonding and
 * remembers bindAddress, or connects at once through bleService. The broadcast receiver and the
 * service binding are opened in onCreate and must both be closed in onDestroy.
 */
package com.drariro.android.lovewalk.ui.start;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.bluetooth.service.BleServiceHelper;
import com.drariro.android.lovewalk.bluetooth.service.MiBLEService;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Pairs a BLE bracelet: the saved devices (ten a page) and a search through MiBLEService; a
 * tapped device is bonded, then MiBLEService connects it and the sync session starts.
 */
public class DeviceBindBLEActivity extends Activity {

	/**
	 * Stays null until it is assigned from outside this class. search only scans through it when
	 * it is set, and the connect branch of bindDevice needs it to be non-null.
	 */
	MiBLEService bleService;
	/** Gets the devices MiBLEService finds. */
	Handler callback = new DeviceFoundHandler(this);
	/** The devices found: keys image, btsearchName, btsearchAddress, btsearchPair. */
	List<HashMap> searchDevices = new ArrayList<HashMap>();
	/** The saved devices shown: keys btname, btsearchAddress. */
	List shownDevices = new ArrayList();
	/** All saved devices, String[]{address, name, type, subtype}. */
	List allDevices;
	/**
	 * Adapter over searchDevices; call notifyDataSetChanged on it after every change to that list.
	 */
	BaseAdapter searchAdapter;
	/**
	 * Adapter over shownDevices. When hasMore is true, the footer sits below its rows.
	 */
	BaseAdapter deviceAdapter;
	/**
	 * Starts at 1, the page of ten that onCreate loads.
	 */
	int pageIndex = 1;
	/**
	 * True when more than ten devices are saved. It decides whether the footer is added to the
	 * saved list.
	 */
	boolean hasMore;
	String selectedName;
	BluetoothAdapter bluetoothAdapter;
	/**
	 * Goes up once for each new row in addFoundDevice and never for a duplicate address.
	 */
	int foundCount;
	TextView searchTipText;
	/** The device being bonded, connected once its bond completes. */
	String bindAddress;
	String bindNamePrefix = "";

	private BleServiceConnection connection;
	private DeviceBluetoothReceiver receiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_ble);
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// The rows come back as String[] in the order address, name, type, subtype, as the
		// allDevices comment says. Example: with twelve saved devices, hasMore is true and only
		// rows 0..9 are shown; with seven, all seven are shown.
		allDevices = new LoveWalkDatabase().getDeviceHistory(0, 2);
		hasMore = allDevices.size() > 10;
		showDevices(hasMore ? 10 : allDevices.size());

		ListView savedList = (ListView) findViewById(R.id.btlistView);
		if (hasMore) {
			View footer = getLayoutInflater().inflate(R.layout.start_device_more, null);
			footer.setOnClickListener(new DeviceMoreClickListener(this));
			// The footer is added before setAdapter, which older ListView versions require.
			// Passing false makes it unselectable, so only its own click listener reacts to it.
			savedList.addFooterView(footer, null, false);
		}
		// Each key is bound to the view at the same position. image takes the drawable id that
		// showDevices stores, btname the saved name and btsearchAddress the address.
		deviceAdapter = new SimpleAdapter(this, shownDevices, R.layout.start_device_row,
				new String[] { "image", "btname", "btsearchAddress" },
				new int[] { R.id.image, R.id.btsearchName, R.id.btsearchAddress });
		savedList.setAdapter(deviceAdapter);
		savedList.setOnItemClickListener(new DeviceItemClickListener(this));
		savedList.setOnItemLongClickListener(new DeviceItemLongClickListener(this));

		ListView foundList = (ListView) findViewById(R.id.searchlistView);
		// The raw List cast is needed because a List<HashMap> does not match the List<? extends
		// Map<String, ?>> that SimpleAdapter takes.
		searchAdapter = new SimpleAdapter(this, (List) searchDevices, R.layout.start_device_row,
				new String[] { "image", "btsearchName", "btsearchAddress", "btsearchPair" },
				new int[] { R.id.image, R.id.btsearchName, R.id.btsearchAddress, R.id.btsearchPair });
		foundList.setAdapter(searchAdapter);
		foundList.setOnItemClickListener(new DeviceSearchItemClickListener(this));

		findViewById(R.id.close).setOnClickListener(new DeviceBindBleCloseListener(this));

		receiver = new DeviceBluetoothReceiver(this);
		// The filter covers discovery start and end, adapter state, found and renamed devices, and
		// bond changes. The receiver must stay registered until onDestroy.
		IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		filter.addAction(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothDevice.ACTION_NAME_CHANGED);
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		registerReceiver(receiver, filter);

		connection = new BleServiceConnection(this);
		// Binding is asynchronous, so bleService can still be null when the screen first shows.
		BleServiceHelper.bindServices(this, connection);
	}

	@Override
	protected void onDestroy() {
		// Both calls undo what onCreate set up. Unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		unregisterReceiver(receiver);
		unbindService(connection);
		super.onDestroy();
	}

	public void search(View view) {
		if (!bluetoothAdapter.isEnabled()) {
			// enable() returns before the adapter is actually on.
			bluetoothAdapter.enable();
		}
		// Emptying the list also empties the duplicate check in addFoundDevice, so devices from an
		// earlier search can be listed again.
		searchDevices.clear();
		searchAdapter.notifyDataSetChanged();
		// Classic discovery and the service's scan run side by side. The scan is skipped while
		// bleService is still null.
		bluetoothAdapter.startDiscovery();
		if (bleService != null) {
			bleService.scan(true);
		}
	}

	/** Bonds an unbonded device (the receiver binds it when bonded), else connects it. */
	static void bindDevice(DeviceBindBLEActivity activity, BluetoothDevice device) {
		// Only BOND_NONE starts bonding. BOND_BONDING and BOND_BONDED both go straight to
		// connectTo.
		if (device.getBondState() == BluetoothDevice.BOND_NONE) {
			// The address is stored before createBond, so a bond-state broadcast for it can be
			// matched to this device.
			activity.bindAddress = device.getAddress();
			device.createBond();
		} else {
			activity.bleService.connectTo(device);
		}
	}

	/** Lists a found device once. */
	void addFoundDevice(BluetoothDevice device, String name) {
		// Linear search by address. A device reported twice keeps its first row and the name it
		// was first listed with.
		for (HashMap row : searchDevices) {
			if (row.get("btsearchAddress").equals(device.getAddress())) {
				return;
			}
		}
		HashMap<String, Object> row = new HashMap<String, Object>();
		row.put("image", R.drawable.bluetooth_icon);
		// A null or empty name is shown as the no_name string.
		row.put("btsearchName", name == null || name.length() == 0 ? getString(R.string.no_name) : name);
		row.put("btsearchAddress", device.getAddress());
		// Only BOND_BONDED is shown as bound; a device still bonding is shown as not bound.
		row.put("btsearchPair", getString(device.getBondState() == BluetoothDevice.BOND_BONDED
				? R.string.bluetooth_devices_table_bind : R.string.bluetooth_devices_table_no));
		searchDevices.add(row);
		foundCount++;
		searchAdapter.notifyDataSetChanged();
	}

	/** Shows the first end saved devices. */
	void showDevices(int end) {
		// end must not exceed allDevices.size(), or get throws IndexOutOfBoundsException. The loop
		// always starts at row 0 and appends, so it only fills the first page.
		for (int i = 0; i < end; i++) {
			String[] device = (String[]) allDevices.get(i);
			HashMap<String, Object> row = new HashMap<String, Object>();
			row.put("image", R.drawable.bluetooth_icon);
			// device[1] is the name and device[0] the address.
			row.put("btname", device[1]);
			row.put("btsearchAddress", device[0]);
			shownDevices.add(row);
		}
	}

	/** Forgets the saved devices of that name, or all of them for null. */
	void deleteDevice(String name) {
		LoveWalkDatabase db = new LoveWalkDatabase();
		// Each row is removed from the database and from allDevices in the same pass. Removing
		// through the iterator avoids a ConcurrentModificationException. The rows already in
		// shownDevices are not touched here.
		for (Iterator it = allDevices.iterator(); it.hasNext();) {
			String[] device = (String[]) it.next();
			// A null name matches every row. Otherwise names must match exactly, so all devices
			// sharing that name are removed.
			if (name == null || name.equals(device[1])) {
				db.deleteDeviceHistory(device[0]);
				it.remove();
			}
		}
	}
}
