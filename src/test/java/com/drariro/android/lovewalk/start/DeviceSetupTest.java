package com.drariro.android.lovewalk.start;

import static com.drariro.android.lovewalk.TestSupport.logIn;
import static com.drariro.android.lovewalk.TestSupport.prefs;
import static com.drariro.android.lovewalk.TestSupport.waitFor;
import static com.drariro.android.lovewalk.start.Screens.click;
import static com.drariro.android.lovewalk.start.Screens.open;
import static com.drariro.android.lovewalk.start.Screens.openNext;
import static com.drariro.android.lovewalk.start.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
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
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import standin.device.StepDevice;
import standin.server.StandInServer;

/** A6: the device set-up at sign-up: the type, then binding a device by id, or pairing a bracelet. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSetupTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = StandInServer.start();
		new LoveWalkDatabase().clearAllTables();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static DeviceTypeActivity deviceType() throws ClassNotFoundException {
		return open(new Intent(RuntimeEnvironment.getApplication(), DeviceTypeActivity.class));
	}

	/** Taps the type row and picks an item of its list. */
	private static void choose(DeviceTypeActivity screen, int which) {
		screen.findViewById(R.id.setting_device).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
	}

	private static String toast() throws Exception {
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		String text = ShadowToast.getTextOfLatestToast();
		ShadowToast.reset();
		return text;
	}

	@Test
	public void deviceWithAnIdIsBoundOnTheServerThenTheProfileFollows() throws Exception {
		logIn(server, "walker", "secret1");
		DeviceTypeActivity screen = deviceType();
		choose(screen, 4);
		assertEquals(4, prefs().getInt("DeviceType", -1));
		assertEquals("Audio-jack device", ((TextView) screen.findViewById(R.id.setting_devicetype)).getText().toString());
		click(screen, R.string.start_device_setup);
		DeviceBindingActivity binding = openNext(DeviceBindingActivity.class);

		type(binding, R.id.device, "D0001");
		type(binding, R.id.pass, "8888");
		click(binding, R.string.start_bind);
		openNext(InitUserActivity.class);
		assertEquals(binding.getString(R.string.progress_dialog_bind_success), toast());
		assertEquals("D0001", new LoveWalkDatabase().getMyDeviceId("walker"));
		server.addUser("other", "x", "Other");
		assertEquals(-2, new LoveWalkApi("other", "x").bindDevice("D0001", "1"));
	}

	@Test
	public void bindingNeedsBothFieldsAFreeDeviceAndTheServer() throws Exception {
		server.addUser("other", "x", "Other");
		new LoveWalkApi("other", "x").bindDevice("D0002", "1");
		logIn(server, "walker", "secret1");
		DeviceBindingActivity binding = open(new Intent(RuntimeEnvironment.getApplication(), DeviceBindingActivity.class));

		click(binding, R.string.start_bind);
		assertEquals(binding.getString(R.string.bind_input_empty), toast());
		// the id read from the device's QR code
		click(binding, R.string.start_scan_qr);
		Intent scan = shadowOf(binding).getNextStartedActivityForResult().intent;
		assertEquals(DeviceBindScanActivity.class.getName(), scan.getComponent().getClassName());
		shadowOf(binding).receiveResult(scan, 20, new Intent().putExtra("did", "D0002"));
		assertEquals("D0002", ((TextView) binding.findViewById(R.id.device)).getText().toString());
		type(binding, R.id.pass, "8888");
		click(binding, R.string.start_bind);
		assertEquals(binding.getString(R.string.progress_dialog_bind_is_fail), toast());

		server.stop();
		click(binding, R.string.start_bind);
		assertEquals(binding.getString(R.string.progress_dialog_bind_neterror), toast());
		server = StandInServer.start();
		assertFalse(binding.isFinishing());
		assertNull(new LoveWalkDatabase().getMyDeviceId("walker"));
	}

	@Test
	public void phoneSensorNeedsAGravitySensorAndNoSetUp() throws Exception {
		DeviceTypeActivity screen = deviceType();
		choose(screen, 3);
		assertEquals(screen.getString(R.string.msg_ble_sensor),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(1, prefs().getInt("DeviceType", 1));

		SensorManager sensors = (SensorManager) screen.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GRAVITY));
		choose(screen, 3);
		assertEquals(3, prefs().getInt("DeviceType", 1));
		click(screen, R.string.start_device_setup);
		openNext(InitUserActivity.class);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void classicBraceletIsFoundPairedAndSynced() throws Exception {
		logIn(server, "walker", "secret1");
		DeviceTypeActivity screen = deviceType();
		choose(screen, 0);
		click(screen, R.string.start_device_setup);
		DeviceBlueActivity pairing = openNext(DeviceBlueActivity.class);
		StepDevice bracelet = new StepDevice("00:11:22:33:44:55", "Bracelet").steps(LocalDate.now().toString(), 9, 100, 200);

		click(pairing, R.string.start_search);
		BluetoothDevice found = bracelet.bluetoothDevice();
		pairing.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found)
				.putExtra(BluetoothDevice.EXTRA_NAME, bracelet.name));
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = pairing.findViewById(R.id.searchlistView);
		assertEquals(1, list.getAdapter().getCount());
		bracelet.answerConnect();
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		shadowOf(found).setBondState(BluetoothDevice.BOND_BONDED);
		pairing.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
		waitFor(() -> bracelet.synced || bracelet.failure != null);
		assertNull(bracelet.failure);
		assertEquals(bracelet.address, ((String[]) new LoveWalkDatabase().getDeviceHistory(0, 0).get(0))[0]);
		click(pairing, R.string.start_next);
		openNext(DeviceTypeActivity.class);
	}

	@Test
	public void bleBraceletIsFoundBondedAndSynced() throws Exception {
		logIn(server, "walker", "secret1");
		Application app = RuntimeEnvironment.getApplication();
		MiBLEService ble = Robolectric.buildService(MiBLEService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MiBLEService.class), ble.onBind(null));
		DeviceTypeActivity screen = deviceType();
		choose(screen, 2);
		click(screen, R.string.start_device_setup);
		DeviceBindBLEActivity pairing = openNext(DeviceBindBLEActivity.class);
		StepDevice bracelet = new StepDevice("00:11:22:33:44:66", "BleBracelet").steps(LocalDate.now().toString(), 9, 100, 200).inRange();

		click(pairing, R.string.start_search);
		ListView list = pairing.findViewById(R.id.searchlistView);
		waitFor(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		BluetoothDevice found = bracelet.bluetoothDevice();
		shadowOf(found).setBondState(BluetoothDevice.BOND_BONDED);
		pairing.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
		waitFor(() -> bracelet.synced || bracelet.failure != null);
		assertNull(bracelet.failure);
		assertEquals(bracelet.address, ((String[]) new LoveWalkDatabase().getDeviceHistory(0, 2).get(0))[0]);
	}
}
