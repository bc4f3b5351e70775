/*
 * Tests the device screens that the settings' device-type dialog selects: item 0 opens the classic
 * Bluetooth screen, 1 the bind-by-id screen and 2 the BLE screen. The test does what Android
 * would: it sends discovery and bond broadcasts, builds and binds the BLE service the app starts,
 * and invokes the camera's preview callback with a frame. StepDevice plays the bracelet, answering
 * connections and recording synced or failure. Results are read back from LoveWalkDatabase as
 * saved device history or the bound device id. Each test starts with a fresh StandInServer,
 * emptied tables and history, and walker logged in.
 */
package com.drariro.android.lovewalk.setting;

import static com.drariro.android.lovewalk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.TestSupport;
import com.drariro.android.lovewalk.Zxing.camera.CameraManager;
import com.drariro.android.lovewalk.bluetooth.service.MiBLEService;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.http.LoveWalkApi;
import com.drariro.android.lovewalk.popwindow.MainTopRightDevice;
import com.drariro.android.lovewalk.ui.setting.DeviceActivity;
import com.drariro.android.lovewalk.ui.setting.DeviceActivityBLE;
import com.drariro.android.lovewalk.ui.setting.DeviceBindActivity;
import com.drariro.android.lovewalk.ui.setting.DeviceBindScanActivity;
import com.drariro.android.lovewalk.ui.setting.DeviceInfoActivity;
import com.drariro.android.lovewalk.ui.setting.SettingInfoActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import standin.device.StepDevice;
import standin.server.StandInServer;

/**
 * The device type's screens: a classic-Bluetooth bracelet found, paired, synced and deleted; a BLE bracelet
 * scanned and bound; a device bound by its id and by its QR code, shown and unbound. The test plays the phone's
 * part (discovery and bond broadcasts, the service Android starts, the camera's frame).
 */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {
	private StandInServer server;
	private SettingInfoActivity settings;

	@Before
	public void openSettings() throws Exception {
		server = StandInServer.start();
		LoveWalkDatabase db = new LoveWalkDatabase();
		// Both the tables and the device history are cleared, so getDeviceHistory starts empty.
		db.clearAllTables();
		db.clearDeviceHistory();
		TestSupport.logIn(server, "walker", "secret1");
		settings = Screens.openSettings();
		// Clearing here means the BLE test sees only the service its own type choice starts.
		shadowOf(settings).clearStartedServices(); // those the shell started
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Chooses the device type in the settings' dialog and opens the device row's screen. */
	private <T extends Activity> T openDeviceScreen(int type, Class<T> screen) {
		settings.findViewById(R.id.btnDeviceType).performClick();
		// Choosing the type first decides which screen the device row opens.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(type);
		settings.findViewById(R.id.btnDeviceRow).performClick();
		return Screens.next(settings, screen);
	}

	private static ListView rows(Activity screen, int list) {
		ListView view = (ListView) screen.findViewById(list);
		// populateItems lays out the adapter's rows so getChildAt returns them; it runs again
		// after each change.
		shadowOf(view).populateItems();
		return view;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aClassicBluetoothBraceletIsFoundPairedSyncedAndDeleted() throws Exception {
		DeviceActivity screen = openDeviceScreen(0, DeviceActivity.class);
		// Opening the classic screen starts discovery on the default adapter.
		assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
		StepDevice bracelet = new StepDevice("00:11:22:33:44:55", "LoveFit-B1").steps("2024-03-05", 9, 100, 200, 300);
		BluetoothDevice found = bracelet.bluetoothDevice();
		// The broadcasts come in Android's order, started, found and finished, and the found one
		// carries the device and its name.
		screen.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
		screen.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found)
				.putExtra(BluetoothDevice.EXTRA_NAME, "LoveFit-B1"));
		screen.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Found 1 device(s)", ((TextView) screen.findViewById(R.id.tv_bt_search)).getText().toString());
		ListView list = rows(screen, R.id.btlistView);
		assertEquals("LoveFit-B1", text(list.getChildAt(0), R.id.btsearchName));
		// An unpaired device's pair column shows a bar and the cancel-bond text.
		assertEquals("|" + screen.getString(R.string.bt_state_cancel_bond), text(list.getChildAt(0), R.id.btsearchPair));

		// answerConnect starts the thread that serves the bracelet's side, and it ends when the
		// exchange is over.
		Thread sync = bracelet.answerConnect();
		shadowOf(list).performItemClick(0); // pairs, then connects once paired
		// The test sets the bond state itself and sends the broadcast that tells the screen
		// pairing is done; the screen then connects.
		shadowOf(found).setBondState(BluetoothDevice.BOND_BONDED);
		screen.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
				.putExtra(BluetoothDevice.EXTRA_DEVICE, found));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(screen.getString(R.string.bt_state_matched), text(rows(screen, R.id.btlistView).getChildAt(0),
				R.id.btsearchPair));
		// The thread is waited out before synced is read; the failure text is the assert's
		// message.
		waitFor(() -> !sync.isAlive());
		assertTrue(String.valueOf(bracelet.failure), bracelet.synced);
		// The history is written after the sync, so it is polled too.
		waitFor(() -> new LoveWalkDatabase().getDeviceHistory(0, 0).size() == 1);

		// A new screen with the same Intent reads the saved bracelets from the database.
		DeviceActivity again = Robolectric.buildActivity(DeviceActivity.class, screen.getIntent()).setup().get();
		ListView saved = rows(again, R.id.saved_device_list);
		assertEquals("00:11:22:33:44:55", text(saved.getChildAt(0), R.id.btsearchAddress));
		// The long-click listener is called directly with the first saved row.
		saved.getOnItemLongClickListener().onItemLongClick(saved, saved.getChildAt(0), 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // delete this one
		confirm();
		assertEquals(again.getString(R.string.delete_toast), ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows(again, R.id.saved_device_list).getChildCount());
		assertTrue(new LoveWalkDatabase().getDeviceHistory(0, 0).isEmpty());
	}

	@Test
	public void savedBraceletsShowTenAtATimeAndTheMenuDeletesThemAll() {
		LoveWalkDatabase db = new LoveWalkDatabase();
		// Twelve devices, two more than the ten the list shows at first.
		for (int i = 10; i < 22; i++) {
			db.saveDeviceHistory("00:11:22:33:44:" + i, "LoveFit-" + i, "166.0"); // as a sync saves them
		}
		DeviceActivity screen = openDeviceScreen(0, DeviceActivity.class);
		ListView saved = rows(screen, R.id.saved_device_list);
		// The adapter counts the footer row, so it is subtracted.
		assertEquals(10, saved.getAdapter().getCount() - saved.getFooterViewsCount());
		// After ten rows, child 10 is the footer; clicking it loads the last two, and the toast
		// names the new total, 12.
		saved.getChildAt(10).performClick(); // the footer: more
		assertEquals(12, saved.getAdapter().getCount() - saved.getFooterViewsCount());
		assertEquals("12" + screen.getString(R.string.load_meg), ShadowToast.getTextOfLatestToast());

		screen.findViewById(R.id.btn_bt_showmenu).performClick();
		MainTopRightDevice menu = Screens.next(screen, MainTopRightDevice.class);
		menu.findViewById(R.id.llItem2).performClick(); // delete all
		// The menu's choice reaches the device screen as an activity result, and the screen then
		// asks for confirmation.
		Screens.returnResult(screen, menu);
		confirm();
		assertEquals(screen.getString(R.string.remind_msg), ShadowToast.getTextOfLatestToast());
		// The same ListView is read again: its adapter emptied without the screen being reopened.
		assertEquals(0, saved.getAdapter().getCount() - saved.getFooterViewsCount());
		assertTrue(db.getDeviceHistory(0, 0).isEmpty());
	}

	@Test
	public void aBleBraceletIsScannedAndBound() throws Exception {
		StepDevice bracelet = new StepDevice("00:11:22:33:44:66", "LoveFit-L1").steps("2024-03-06", 9, 100, 200)
				.inRange();
		settings.findViewById(R.id.btnDeviceType).performClick();
		// Item 2 chooses BLE, which starts MiBLEService from the settings screen.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		Intent started = shadowOf(settings).getNextStartedService(); // Android creates the service the app starts
		assertEquals(MiBLEService.class.getName(), started.getComponent().getClassName());
		// The service is built from the started Intent, and its onBind binder is registered for
		// that component, so the screen's bindService connects to this instance.
		MiBLEService service = Robolectric.buildService(MiBLEService.class, started).create().get();
		shadowOf(settings.getApplication()).setComponentNameAndServiceForBindService(started.getComponent(),
				service.onBind(started));
		settings.findViewById(R.id.btnDeviceRow).performClick();
		DeviceActivityBLE screen = Screens.next(settings, DeviceActivityBLE.class);
		// Idling lets the service connection callback reach the BLE screen.
		shadowOf(Looper.getMainLooper()).idle();

		Screens.tap(screen, R.string.setting_search);
		// Scan results arrive off the main thread, so the row count is polled.
		waitFor(() -> rows(screen, R.id.btlistView).getChildCount() == 1);
		ListView list = rows(screen, R.id.btlistView);
		assertEquals("LoveFit-L1", text(list.getChildAt(0), R.id.btsearchName));
		// Clicking the found row binds it and starts the sync with the bracelet.
		shadowOf(list).performItemClick(0);
		waitFor(() -> bracelet.synced || bracelet.failure != null);
		assertTrue(String.valueOf(bracelet.failure), bracelet.synced);
		waitFor(() -> new LoveWalkDatabase().getDeviceHistory(0, 2).size() == 1);
		// Read with 2 as the second argument, matching the BLE type item; the row's first field is
		// the address.
		assertEquals("00:11:22:33:44:66", ((String[]) new LoveWalkDatabase().getDeviceHistory(0, 2).get(0))[0]);
	}

	/** Types the id and code in the bind screen and sends them; returns the toast it shows. */
	private static String bind(DeviceBindActivity screen, String id) throws Exception {
		// Reset first, so the wait below sees only this attempt's toast.
		ShadowToast.reset();
		((EditText) screen.findViewById(R.id.device)).setText(id);
		((EditText) screen.findViewById(R.id.pass)).setText("1234");
		Screens.tap(screen, R.string.setting_bind);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void aDeviceIsBoundByItsIdShownAndUnboundAfterIdsTheServerRefuses() throws Exception {
		server.addUser("other", "x", "Other");
		// other binds LW-0099 first, so walker's bind of that id is refused.
		new LoveWalkApi("other", "x").bindDevice("LW-0099", "1234");
		DeviceBindActivity screen = openDeviceScreen(1, DeviceBindActivity.class);
		// An empty id gives the exception toast.
		assertEquals(screen.getString(R.string.bind_exceptioned), bind(screen, ""));
		assertEquals(screen.getString(R.string.bind_account_notexist), bind(screen, "LW-0099"));
		// A refused bind stores no device id for walker.
		assertNull(new LoveWalkDatabase().getMyDeviceId("walker"));
		assertEquals(screen.getString(R.string.bind_band_ok), bind(screen, "LW-0007"));
		// A successful bind finishes the screen and stores the id under walker.
		assertTrue(screen.isFinishing());
		assertEquals("LW-0007", new LoveWalkDatabase().getMyDeviceId("walker"));

		settings.findViewById(R.id.btnDeviceRow).performClick();
		DeviceInfoActivity info = Screens.next(settings, DeviceInfoActivity.class);
		assertEquals("LW-0007", ((TextView) info.findViewById(R.id.deviceinfo)).getText().toString());
		assertEquals("Device with an ID", ((TextView) info.findViewById(R.id.devicetip)).getText().toString());
		// Unbinding finishes the info screen and removes walker's device id.
		Screens.tap(info, R.string.setting_unbind);
		assertTrue(info.isFinishing());
		assertNull(new LoveWalkDatabase().getMyDeviceId("walker"));
		settings.findViewById(R.id.btnDeviceRow).performClick();
		// With no device bound, the same row now starts the bind screen instead of the info
		// screen.
		Screens.started(settings, DeviceBindActivity.class);
	}

	@Test
	public void aDeviceIsBoundByItsQrCode() throws Exception {
		// on silent the scanner vibrates instead of beeping (Robolectric on Java 17 can't close the clip's descriptor)
		((AudioManager) settings.getSystemService(AudioManager.class)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
		DeviceBindActivity screen = openDeviceScreen(1, DeviceBindActivity.class);
		Screens.tap(screen, R.string.setting_scan);
		DeviceBindScanActivity scanner = Screens.next(screen, DeviceBindScanActivity.class);
		FakeSurfaceHolder holder = shadowOf((SurfaceView) scanner.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
		// Looping over a copy keeps the loop valid if a callback changes the holder's list.
		for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
			callback.surfaceCreated(holder); // the preview is shown
		}

		// the camera's next frame (NV21: grey levels first) holds the device's QR code
		Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		BitMatrix code = new QRCodeWriter().encode("LW-0042", BarcodeFormat.QR_CODE, 200, 200);
		// NV21 holds width×height grey bytes and then half as many colour bytes, so 640×480 would
		// need 460800.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		// Filling with 255 gives a white background around the code.
		Arrays.fill(frame, (byte) 255);
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				// Dark modules become 0 in the grey plane. The 200×200 code starts at row 20 and
				// column 60, so the preview must be at least 260 wide and 220 tall.
				frame[(y + 20) * size.width + x + 60] = (byte) (code.get(x, y) ? 0 : 255);
			}
		}
		// The frame goes to the scanner's preview callback, and a decoded code finishes the
		// scanner.
		shadowOf(camera).invokePreviewCallback(frame);
		waitFor(scanner::isFinishing);
		// The scanner's result puts the decoded id into the device field.
		Screens.returnResult(screen, scanner);
		assertEquals("LW-0042", ((EditText) screen.findViewById(R.id.device)).getText().toString());

		Screens.tap(screen, R.string.setting_bind);
		// Binding the scanned id finishes the screen and stores LW-0042 for walker.
		waitFor(screen::isFinishing);
		assertEquals("LW-0042", new LoveWalkDatabase().getMyDeviceId("walker"));
	}
}
