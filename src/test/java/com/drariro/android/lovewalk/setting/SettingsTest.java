/*
 * Exercises the settings tab of a logged-in user: the share row, the device-type chooser, the
 * update check against the server, and logging out through the exit popup. Each test starts the
 * server, resets the database, logs in and opens settings. Checks read shared preferences, the
 * Intents and services the activity recorded, and the server's user info.
 */
package com.drariro.android.lovewalk.setting;

import static com.drariro.android.lovewalk.TestSupport.prefs;
import static com.drariro.android.lovewalk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.TestSupport;
import com.drariro.android.lovewalk.bluetooth.service.BluetoothService;
import com.drariro.android.lovewalk.http.LoveWalkApi;
import com.drariro.android.lovewalk.popwindow.ExitFromSettings;
import com.drariro.android.lovewalk.ui.main.UpdateAppService;
import com.drariro.android.lovewalk.ui.setting.DeviceActivity;
import com.drariro.android.lovewalk.ui.setting.ModifyPwdActivity;
import com.drariro.android.lovewalk.ui.setting.SettingInfoActivity;
import com.drariro.android.lovewalk.ui.start.Welcome;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import standin.server.StandInServer;

/** The settings tab's rows, its device-type choice, its update check, and log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private StandInServer server;
	private SettingInfoActivity settings;

	@Before
	public void logInAndOpenSettings() throws Exception {
		server = StandInServer.start();
		TestSupport.freshDatabase();
		TestSupport.logIn(server, "walker", "secret1");
		settings = Screens.openSettings();
		shadowOf(settings).clearStartedServices(); // those the shell started
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The other rows open the screens the other job tests start from (ProfileTest, MallTest, SocialTest ...). */
	@Test
	public void theShareRowOpensTheVendorsSiteInAChosenApp() {
		settings.findViewById(R.id.btnShareAPP).performClick();
		// The row starts a chooser, and the VIEW Intent it wraps is carried in EXTRA_INTENT.
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		Intent site = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.app-vendor.example", site.getDataString());
	}

	@Test
	public void theDeviceTypeChoiceIsSavedSentAndItsServiceStarted() throws Exception {
		TextView type = (TextView) settings.findViewById(R.id.txtDeviceType);
		assertEquals("Device with an ID", type.getText().toString());
		settings.findViewById(R.id.btnDeviceType).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // classic Bluetooth bracelet
		// The default 1 differs from the expected 0, so a key that was never written fails.
		assertEquals(0, prefs().getInt("DeviceType", 1));
		assertEquals("Bluetooth bracelet", type.getText().toString());
		assertEquals(View.VISIBLE, settings.findViewById(R.id.btnDeviceRow).getVisibility());
		assertEquals(BluetoothService.class.getName(),
				shadowOf(settings).getNextStartedService().getComponent().getClassName());
		String md5 = ModifyPwdActivity.md5("secret1");
		// The choice is sent in the background, so the test polls until field 4 of the server's
		// user info reads "0".
		waitFor(() -> "0".equals(new LoveWalkApi("walker", md5).fetchUserInfo()[4]));
		settings.findViewById(R.id.btnDeviceRow).performClick();
		// The row made visible above now opens the device screen; started() only checks the
		// Intent.
		Screens.started(settings, DeviceActivity.class);

		// the phone's own sensor needs a gravity sensor, which this phone lacks: refused, nothing changes
		settings.findViewById(R.id.btnDeviceType).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		assertEquals(settings.getString(R.string.newton_sdk_error),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The refused choice leaves the earlier 0 in place.
		assertEquals(0, prefs().getInt("DeviceType", 1));
	}

	@Test
	public void theUpdateCheckOffersANewerVersionAndTellsWhenThereIsNoneOrItFailed() throws Exception {
		settings.findViewById(R.id.btnCheckUpdate).performClick();
		// With the server's default version values, the check finds nothing newer.
		waitFor(() -> settings.getString(R.string.version_is_latest).equals(ShadowToast.getTextOfLatestToast()));
		server.stop();
		settings.findViewById(R.id.btnCheckUpdate).performClick();
		waitFor(() -> settings.getString(R.string.version_check_error).equals(ShadowToast.getTextOfLatestToast()));
		// A new server is started for the offer, and the @After stop needs it running.
		server = StandInServer.start();

		// With these values, the next check finds a newer version to offer.
		server.versionCode = 2;
		server.versionName = "1.1";
		server.versionText = "Faster sync.";
		settings.findViewById(R.id.btnCheckUpdate).performClick();
		// the check's "Please wait…" dialog comes first; the offer follows it
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && shadowOf(ShadowAlertDialog.getLatestAlertDialog())
				.getMessage().toString().endsWith("Faster sync."));
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(offer).getMessage().toString();
		// The message is passed as the failure text, so a mismatch shows what the dialog said.
		assertTrue(message, message.contains("1.1") && message.endsWith("Faster sync."));
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the click's effects run before the started service is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(UpdateAppService.class.getName(),
				shadowOf(settings).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void logOutReturnsToWelcomeAndCancelKeepsTheLogin() {
		Screens.tap(settings, R.string.setting_exit);
		ExitFromSettings popup = Screens.next(settings, ExitFromSettings.class);
		// exitBtn1 closes the popup and keeps the login.
		popup.findViewById(R.id.exitBtn1).performClick();
		assertTrue(popup.isFinishing());
		assertEquals("walker", prefs().getString("UserName", null));

		Screens.tap(settings, R.string.setting_exit);
		popup = Screens.next(settings, ExitFromSettings.class);
		// exitBtn0 logs out: the popup starts Welcome in a new, cleared task and drops the stored
		// name and password.
		popup.findViewById(R.id.exitBtn0).performClick();
		Intent welcome = Screens.started(popup, Welcome.class);
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, welcome.getFlags());
		assertNull(prefs().getString("UserName", null));
		assertNull(prefs().getString("UserPassword", null));
		// DeviceType returns to 1, and the default 0 makes a removed key fail.
		assertEquals(1, prefs().getInt("DeviceType", 0));
	}
}
