/*
 * Robolectric tests for the device steps of sign-up, built on the ScreenTest helpers (open,
 * openNext, click, type, toast, idle, withoutServer) and on its server and app. choose opens
 * DeviceTypeActivity and picks an item from its type dialog. The "setup" button then leads to a
 * screen that depends on that item: 4 to DeviceBindingActivity, 3 straight to InitUserActivity, 0
 * to DeviceBlueActivity and 2 to DeviceBindBLEActivity. Bracelets are modelled by StepDevice and
 * bonded through pair, and their addresses land in the device history that forgetSavedDevices
 * clears before every test. Binding by id is checked on the server through LoveWalkApi.
 */
package com.drariro.android.lovewalk.start;

import static com.drariro.android.lovewalk.TestSupport.logIn;
import static com.drariro.android.lovewalk.TestSupport.prefs;
import static com.drariro.android.lovewalk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.ListView;
import android.widget.TextView;
import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.bluetooth.service.MiBLEService;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.http.LoveWalkApi;
import com.drariro.android.lovewalk.ui.setting.DeviceBindScanActivity;
import com.drariro.android.lovewalk.ui.start.DeviceBindBLEActivity;
import com.drariro.android.lovewalk.ui.start.DeviceBindingActivity;
import com.drariro.android.lovewalk.ui.start.DeviceBlueActivity;
import com.drariro.android.lovewalk.ui.start.DeviceTypeActivity;
import com.drariro.android.lovewalk.ui.start.InitUserActivity;
import java.time.LocalDate;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import standin.device.StepDevice;

/** The device set-up at sign-up: the type, then binding a device by id (type=100), or pairing a bracelet. */
public class DeviceSetupTest extends ScreenTest {
	/**
	 * The test reads and writes the same database as the app, through its own LoveWalkDatabase.
	 */
	private final LoveWalkDatabase db = new LoveWalkDatabase();

	@Before
	public void forgetSavedDevices() {
		// Histories of type 0 and type 2 are cleared; these are the types the pairing tests read
		// back. Each entry is a String[] whose element 0 is the address, which is the key that
		// deleteDeviceHistory takes.
		for (int type : new int[] { 0, 2 }) {
			for (Object device : db.getDeviceHistory(0, type)) {
				db.deleteDeviceHistory(((String[]) device)[0]);
			}
		}
	}

	/** The type screen with this item of its list chosen. */
	private DeviceTypeActivity choose(int which) throws Exception {
		DeviceTypeActivity screen = open(DeviceTypeActivity.class);
		screen.findViewById(R.id.setting_device).performClick();
		// The type list is an AlertDialog, and clickOnItem selects index which in it.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		return screen;
	}

	/** Lists the device as found, taps it, and bonds it as Android would; the device syncs. */
	private static void pair(ListView found, StepDevice bracelet) throws Exception {
		// Taps row 0 of the found list, the only device expected there.
		found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
		BluetoothDevice device = bracelet.bluetoothDevice();
		// Robolectric does no real bonding, so the bond state is set on the shadow and the
		// ACTION_BOND_STATE_CHANGED broadcast is sent by hand.
		shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
		found.getContext().sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
				.putExtra(BluetoothDevice.EXTRA_DEVICE, device));
		// Waits until StepDevice records either a finished sync or a failure; the assertion that
		// follows makes a recorded failure fail the test.
		waitFor(() -> bracelet.synced || bracelet.failure != null);
		assertNull(bracelet.failure);
	}

	@Test
	public void deviceWithAnIdIsBoundOnTheServerThenTheProfileFollows() throws Exception {
		logIn(server, "walker", "secret1");
		// Item 4 is saved as DeviceType 4 and shown as "Audio-jack device".
		DeviceTypeActivity screen = choose(4);
		assertEquals(4, prefs().getInt("DeviceType", -1));
		assertEquals("Audio-jack device", ((TextView) screen.findViewById(R.id.setting_devicetype)).getText().toString());
		click(screen, R.string.start_device_setup);
		DeviceBindingActivity binding = openNext(DeviceBindingActivity.class);
		type(binding, R.id.device, "D0001");
		type(binding, R.id.pass, "8888");
		// A successful bind moves on to InitUserActivity with the success toast and stores D0001
		// as walker's device.
		click(binding, R.string.start_bind);
		openNext(InitUserActivity.class);
		assertEquals(app.getString(R.string.progress_dialog_bind_success), toast());
		assertEquals("D0001", db.getMyDeviceId("walker"));
		server.addUser("other", "x", "Other");
		// A bind of the same id from a second account returns -2, which shows the server keeps
		// D0001 for walker.
		assertEquals(-2, new LoveWalkApi("other", "x").bindDevice("D0001", "1")); // the server holds it
	}

	@Test
	public void bindingNeedsBothFieldsAFreeDeviceAndTheServer() throws Exception {
		server.addUser("other", "x", "Other");
		// D0002 is bound to another account first, so walker's bind below must be refused.
		new LoveWalkApi("other", "x").bindDevice("D0002", "1");
		logIn(server, "walker", "secret1");
		DeviceBindingActivity binding = open(DeviceBindingActivity.class);
		// Both fields are still empty here, so the result is the bind_input_empty toast.
		click(binding, R.string.start_bind);
		assertEquals(app.getString(R.string.bind_input_empty), toast());
		click(binding, R.string.start_scan_qr); // the id read from the device's QR code
		// The QR button starts DeviceBindScanActivity for a result. receiveResult hands back
		// result code 20 with the id under "did", and the screen writes that id into the device
		// field.
		Intent scan = shadowOf(binding).getNextStartedActivityForResult().intent;
		assertEquals(DeviceBindScanActivity.class.getName(), scan.getComponent().getClassName());
		shadowOf(binding).receiveResult(scan, 20, new Intent().putExtra("did", "D0002"));
		assertEquals("D0002", ((TextView) binding.findViewById(R.id.device)).getText().toString());
		type(binding, R.id.pass, "8888");
		click(binding, R.string.start_bind);
		// D0002 belongs to "other", so the server refuses it and the toast is bind_is_fail.
		assertEquals(app.getString(R.string.progress_dialog_bind_is_fail), toast());
		// When the server cannot be reached, the same tap shows the network error toast instead.
		withoutServer(() -> {
			click(binding, R.string.start_bind);
			assertEquals(app.getString(R.string.progress_dialog_bind_neterror), toast());
		});
		// After all three refusals the screen stays open and no device is stored for walker.
		assertFalse(binding.isFinishing());
		assertNull(db.getMyDeviceId("walker"));
	}

	@Test
	public void phoneSensorNeedsAGravitySensorAndNoSetUp() throws Exception {
		DeviceTypeActivity screen = choose(3);
		// Without a gravity sensor, choosing item 3 shows msg_ble_sensor and DeviceType still
		// reads as 1, not 3.
		assertEquals(app.getString(R.string.msg_ble_sensor), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(1, prefs().getInt("DeviceType", 1));
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// Once a gravity sensor is registered, the same choice is kept as type 3 and setup goes
		// straight to InitUserActivity with no pairing screen.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GRAVITY));
		screen = choose(3);
		assertEquals(3, prefs().getInt("DeviceType", 1));
		click(screen, R.string.start_device_setup);
		openNext(InitUserActivity.class);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void classicBraceletIsFoundPairedAndSynced() throws Exception {
		logIn(server, "walker", "secret1");
		click(choose(0), R.string.start_device_setup);
		DeviceBlueActivity pairing = openNext(DeviceBlueActivity.class);
		// The bracelet is given step data dated today, so the sync has something to read.
		StepDevice bracelet = new StepDevice("00:11:22:33:44:55", "Ann's Bracelet").steps(LocalDate.now().toString(), 9, 100, 200);
		click(pairing, R.string.start_search);
		// Classic discovery is driven by broadcasting ACTION_FOUND with the bracelet's device and
		// name, as the Bluetooth stack would.
		pairing.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
				.putExtra(BluetoothDevice.EXTRA_DEVICE, bracelet.bluetoothDevice()).putExtra(BluetoothDevice.EXTRA_NAME, "Ann's Bracelet"));
		idle();
		// This is set up before pair, which waits for the bracelet's sync.
		bracelet.answerConnect();
		pair(pairing.findViewById(R.id.searchlistView), bracelet);
		// The paired bracelet is the first type-0 history entry, with its address at index 0 and
		// its name at index 1.
		assertEquals(bracelet.address, ((String[]) db.getDeviceHistory(0, 0).get(0))[0]);
		assertEquals("Ann's Bracelet", ((String[]) db.getDeviceHistory(0, 0).get(0))[1]);
		click(pairing, R.string.start_next);
		openNext(DeviceTypeActivity.class);
	}

	@Test
	public void bleBraceletIsFoundBondedAndSynced() throws Exception {
		logIn(server, "walker", "secret1");
		// The BLE screen binds MiBLEService; registering a created service's binder with the
		// shadow application makes that bind connect to it.
		MiBLEService ble = Robolectric.buildService(MiBLEService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MiBLEService.class), ble.onBind(null));
		click(choose(2), R.string.start_device_setup);
		DeviceBindBLEActivity pairing = openNext(DeviceBindBLEActivity.class);
		// No ACTION_FOUND is broadcast here; the row comes from the BLE scan, so the test waits
		// for the adapter to hold exactly one row.
		StepDevice bracelet = new StepDevice("00:11:22:33:44:66", "Band").steps(LocalDate.now().toString(), 9, 100).inRange();
		click(pairing, R.string.start_search);
		ListView found = pairing.findViewById(R.id.searchlistView);
		waitFor(() -> found.getAdapter().getCount() == 1);
		pair(found, bracelet);
		// BLE bracelets are saved as history type 2.
		assertEquals(bracelet.address, ((String[]) db.getDeviceHistory(0, 2).get(0))[0]);
	}

	@Test
	public void savedBraceletsShowTenAtATimeAndCanBeDeleted() throws Exception {
		// Saves twelve entries, with addresses ending 10 to 21, which are read back as type 0.
		for (int i = 10; i < 22; i++) {
			db.saveDeviceHistory("00:11:22:33:44:" + i, "Band" + i, "166.0");
		}
		DeviceBlueActivity pairing = open(DeviceBlueActivity.class);
		ListView saved = pairing.findViewById(R.id.btlistView);
		// Only ten entries are shown at first, plus the footer row at position 10.
		assertEquals(10 + 1, saved.getAdapter().getCount()); // and the footer
		// Tapping the footer loads the rest: 12 entries plus the footer, and a toast that starts
		// with the count 12.
		saved.getAdapter().getView(10, null, saved).performClick(); // "More"
		assertEquals(12 + 1, saved.getAdapter().getCount());
		assertEquals("12" + app.getString(R.string.toast_5), toast());

		// A long press opens a dialog in which item 0 deletes that entry and item 1 deletes all of
		// them; each choice is confirmed with the positive button.
		saved.getOnItemLongClickListener().onItemLongClick(saved, null, 3, 3);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // delete this one
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(11, db.getDeviceHistory(0, 0).size());
		// Entries are listed in saved order, so position 3 held :13; once it is deleted, :14 moves
		// up into position 3.
		assertEquals("00:11:22:33:44:14", ((Map<?, ?>) saved.getAdapter().getItem(3)).get("btsearchAddress"));
		saved.getOnItemLongClickListener().onItemLongClick(saved, null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // delete all
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(0, db.getDeviceHistory(0, 0).size());
		// With no entries left, only the footer row remains.
		assertEquals(0 + 1, saved.getAdapter().getCount());
	}
}
