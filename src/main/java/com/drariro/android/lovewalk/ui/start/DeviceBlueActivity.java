/*
 * Classic Bluetooth counterpart of the BLE pairing screen. Saved devices from LoveWalkDatabase
 * fill deviceList, at most ten, and a search through BluetoothAdapter discovery fills
 * searchDevices; each SimpleAdapter reads its list directly. doConnect either starts pairing with
 * a reflective createBond call, leaving BluetoothReceiver to connect once the bond completes, or
 * runs BluetoothConnectTask at once. The receiver is registered in onCreate and unregistered in
 * onDestroy, and no service is bound here.
 */
package com.drariro.android.lovewalk.ui.start;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Pairs a classic Bluetooth bracelet: the saved devices (ten a page) and a search; a tapped
 * device is paired, then BluetoothConnectTask connects it and the sync session starts.
 */
public class DeviceBlueActivity extends Activity {

	/**
	 * Static and shared by all instances; copied from SppUuid.sppUuid once, when the class loads.
	 */
	static UUID uuid = SppUuid.sppUuid;

	BluetoothAdapter bluetoothAdapter;
	/** The saved devices shown: keys btname, btsearchAddress. */
	List<HashMap> deviceList = new ArrayList<HashMap>();
	/** All saved devices, String[]{address, name, type, subtype}. */
	List allDevices;
	/** The devices found: keys image, btsearchName, btsearchAddress, btsearchPair. */
	List<HashMap> searchDevices = new ArrayList<HashMap>();
	BaseAdapter deviceAdapter;
	BaseAdapter searchAdapter;
	/**
	 * Starts at 1, the page of ten that onCreate loads.
	 */
	int page = 1;
	boolean hasMore;
	String selectedName;
	BluetoothSocket socket;
	TextView statusText;
	int foundCount;
	/** The device being paired, connected once its bond completes. */
	String targetAddress;
	String devicePrefix = "";

	private BluetoothReceiver receiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_blue);
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// The arguments here are (0, 0), where the BLE screen passes (0, 2). Example: with 25
		// saved devices, hasMore is true, rows 0..9 are shown, and the footer leads to the rest.
		allDevices = new LoveWalkDatabase().getDeviceHistory(0, 0);
		hasMore = allDevices.size() > 10;
		loadDevices(hasMore ? 10 : allDevices.size());

		ListView savedList = (ListView) findViewById(R.id.btlistView);
		if (hasMore) {
			View footer = getLayoutInflater().inflate(R.layout.start_device_more, null);
			footer.setOnClickListener(new LoadMoreClickListener(this));
			// The footer is added before setAdapter, as older ListView versions require. It is
			// unselectable, so only its own listener fires.
			savedList.addFooterView(footer, null, false);
		}
		// Raw cast for the same generic mismatch as searchAdapter below: List<HashMap> does not
		// match SimpleAdapter's Map parameter.
		deviceAdapter = new SimpleAdapter(this, (List) deviceList, R.layout.start_device_row,
				new String[] { "image", "btname", "btsearchAddress" },
				new int[] { R.id.image, R.id.btsearchName, R.id.btsearchAddress });
		savedList.setAdapter(deviceAdapter);
		savedList.setOnItemClickListener(new DeviceClickListener(this));
		savedList.setOnItemLongClickListener(new DeviceLongClickListener(this));

		ListView foundList = (ListView) findViewById(R.id.searchlistView);
		searchAdapter = new SimpleAdapter(this, (List) searchDevices, R.layout.start_device_row,
				new String[] { "image", "btsearchName", "btsearchAddress", "btsearchPair" },
				new int[] { R.id.image, R.id.btsearchName, R.id.btsearchAddress, R.id.btsearchPair });
		foundList.setAdapter(searchAdapter);
		foundList.setOnItemClickListener(new DeviceBlueItemClickListener(this));

		findViewById(R.id.next).setOnClickListener(new DeviceBlueNextClickListener(this));

		receiver = new BluetoothReceiver(this);
		// Same actions as the BLE screen. Bond changes matter because targetAddress waits for its
		// bond to complete.
		IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		filter.addAction(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothDevice.ACTION_NAME_CHANGED);
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Undoes the register in onCreate; there is no service binding to undo on this screen.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	public void search(View view) {
		if (!bluetoothAdapter.isEnabled()) {
			// enable() returns before the adapter is actually on.
			bluetoothAdapter.enable();
		}
		// Clears the old results on screen before a new discovery starts.
		searchDevices.clear();
		searchAdapter.notifyDataSetChanged();
		// Only classic discovery runs here; there is no BLE scan.
		bluetoothAdapter.startDiscovery();
	}

	/** Shows the first end saved devices. */
	void loadDevices(int end) {
		// end must not exceed allDevices.size(); the loop always starts at row 0 and appends.
		for (int i = 0; i < end; i++) {
			String[] device = (String[]) allDevices.get(i);
			HashMap<String, Object> row = new HashMap<String, Object>();
			row.put("image", R.drawable.bluetooth_icon);
			row.put("btname", device[1]);
			row.put("btsearchAddress", device[0]);
			deviceList.add(row);
		}
	}

	/** Forgets the saved devices of that name, or all of them for null. */
	void deleteDevice(String name) {
		LoveWalkDatabase db = new LoveWalkDatabase();
		// Deletes from the database and from allDevices in one pass. Iterator removal avoids
		// ConcurrentModificationException, and deviceList is not touched here.
		for (Iterator it = allDevices.iterator(); it.hasNext();) {
			String[] device = (String[]) it.next();
			// A null name matches every row; otherwise the name must match exactly.
			if (name == null || name.equals(device[1])) {
				db.deleteDeviceHistory(device[0]);
				it.remove();
			}
		}
	}

	void connectDevice(BluetoothDevice device) {
		// Each call creates a new BluetoothConnectTask for the device, which runs the connection.
		new BluetoothConnectTask(this).execute(device);
	}

	/** Pairs an unpaired device (BluetoothReceiver connects it when paired), else connects it. */
	void doConnect(BluetoothDevice device) throws Exception {
		// Set before either branch, so it holds the last device tried even when that device was
		// already paired. The BLE screen sets bindAddress only when bonding.
		targetAddress = device.getAddress();
		if (device.getBondState() == BluetoothDevice.BOND_NONE) {
			// The boolean that invoke returns is ignored. Any reflection or invocation failure
			// leaves through the method's throws clause.
			BluetoothDevice.class.getMethod("createBond").invoke(device);
		} else {
			// BOND_BONDING also reaches this branch, so a device that is still pairing is
			// connected at once.
			connectDevice(device);
		}
	}
}
