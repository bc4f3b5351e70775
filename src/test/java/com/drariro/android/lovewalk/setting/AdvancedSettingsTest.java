/*
 * Tests the advanced settings screen reached from the settings tab: choosing a language, three
 * on/off switches kept in shared preferences, and clearing the local database behind a confirm
 * dialog. Each test starts with a fresh StandInServer, database and login, with
 * SettingInfoActivity open and NewParamSettingActivity followed from its button. The language test
 * changes the JVM's default Locale, so the After method restores the one captured when the
 * instance was built.
 */
package com.drariro.android.lovewalk.setting;

import static com.drariro.android.lovewalk.TestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.TestSupport;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.http.LoveWalkApi;
import com.drariro.android.lovewalk.ui.setting.HelpActivity;
import com.drariro.android.lovewalk.ui.setting.ModifyPwdActivity;
import com.drariro.android.lovewalk.ui.setting.NewParamSettingActivity;
import com.drariro.android.lovewalk.ui.setting.SettingInfoActivity;
import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import standin.server.StandInServer;

/** The advanced settings: the language, the three switches, and clearing the phone's data. */
@RunWith(RobolectricTestRunner.class)
public class AdvancedSettingsTest {
	/**
	 * Captured when the test instance is built, before any test changes the default.
	 */
	private final Locale systemLocale = Locale.getDefault();
	private StandInServer server;
	private SettingInfoActivity settings;
	private NewParamSettingActivity advanced;

	@Before
	public void openAdvancedSettings() throws Exception {
		server = StandInServer.start();
		TestSupport.freshDatabase();
		TestSupport.logIn(server, "walker", "secret1");
		// The API is given the password through ModifyPwdActivity.md5, not the plain text.
		new LoveWalkApi("walker", ModifyPwdActivity.md5("secret1")).fetchUserInfo(); // the login's own call
		settings = Screens.openSettings();
		settings.findViewById(R.id.btnParamSetting).performClick();
		advanced = Screens.next(settings, NewParamSettingActivity.class);
	}

	@After
	public void stopServer() {
		Locale.setDefault(systemLocale);
		server.stop();
	}

	private String helpPage() {
		settings.findViewById(R.id.btnHelp).performClick();
		HelpActivity help = Screens.next(settings, HelpActivity.class);
		// The help page's address depends on the locale: help-en for English, help for Chinese.
		return shadowOf((WebView) help.findViewById(R.id.webView1)).getLastLoadedUrl();
	}

	/** The device type the settings tab shows when it opens again (its Chinese from res/values-zh). */
	private static String deviceTypeShown() {
		return ((TextView) Screens.openSettings().findViewById(R.id.txtDeviceType)).getText().toString();
	}

	@Test
	public void theLanguageChoiceChangesTheAppsLocale() {
		assertEquals("file:///android_asset/help-en/h.htm", helpPage());
		advanced.findViewById(R.id.newparam_language_row).performClick();
		// Item 1 of the language dialog is saved under LangSelect and applied at once.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 中文
		assertEquals("中文", prefs().getString("LangSelect", null));
		assertEquals("中文", ((TextView) advanced.findViewById(R.id.language_select_text)).getText().toString());
		assertEquals(Locale.SIMPLIFIED_CHINESE, Locale.getDefault());
		// Both the JVM default and the application's resource configuration change, so screens
		// built afterwards read the Chinese resources.
		assertEquals(Locale.SIMPLIFIED_CHINESE, settings.getApplicationContext().getResources().getConfiguration().locale);
		assertEquals("file:///android_asset/help/h.htm", helpPage());
		assertEquals("有设备号的设备", deviceTypeShown());
		// Resetting the default and running onCreate again checks that startup reads LangSelect
		// and restores Chinese.
		Locale.setDefault(Locale.ENGLISH); // the app starts again: it applies the saved choice
		RuntimeEnvironment.getApplication().onCreate();
		assertEquals(Locale.SIMPLIFIED_CHINESE, Locale.getDefault());

		advanced.findViewById(R.id.newparam_language_row).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // English
		// Item 0 switches back, and both the help page and the device-type text follow.
		assertEquals(Locale.ENGLISH, Locale.getDefault());
		assertEquals("file:///android_asset/help-en/h.htm", helpPage());
		assertEquals("Device with an ID", deviceTypeShown());
	}

	@Test
	public void theSwitchesAreSavedAndShownWhenTheScreenOpensAgain() {
		// Each pair is a clickable row and the image that shows its state.
		int[][] switches = { { R.id.newparam_version_row, R.id.newparam_version_middle },
				{ R.id.newparam_bt_row, R.id.newparam_bt_middle }, { R.id.newparam_send_row, R.id.newparam_send_middle } };
		for (int[] row : switches) {
			// One click on each row stores false; the reads below default to true, so false proves
			// a value was written.
			advanced.findViewById(row[0]).performClick();
		}
		assertFalse(prefs().getBoolean("CheckVersion", true));
		assertFalse(prefs().getBoolean("CheckBt", true));
		assertFalse(prefs().getBoolean("SendToServer", true));
		// A new instance with the same Intent reads the saved values during setup and draws each
		// switch off.
		NewParamSettingActivity again = Robolectric.buildActivity(NewParamSettingActivity.class, advanced.getIntent())
				.setup().get();
		for (int[] row : switches) {
			ImageView image = (ImageView) again.findViewById(row[1]);
			// getCreatedFromResId tells which drawable resource the image was loaded from.
			assertEquals(R.drawable.switch_off, shadowOf(image.getDrawable()).getCreatedFromResId());
		}
		// A second click flips CheckBt back; reading with a default of false proves true was
		// written.
		again.findViewById(R.id.newparam_bt_row).performClick();
		assertTrue(prefs().getBoolean("CheckBt", false));
		assertEquals(R.drawable.switch_on,
				shadowOf(((ImageView) again.findViewById(R.id.newparam_bt_middle)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void clearingTheDataEmptiesTheDatabaseOnlyWhenConfirmed() {
		LoveWalkDatabase db = new LoveWalkDatabase();
		// The login left walker as the user name, and an empty name after clearing shows the data
		// is gone.
		assertEquals("walker", db.getUserName());
		advanced.findViewById(R.id.newparam_clear_row).performClick();
		// Cancel must leave the data as it was.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("walker", db.getUserName());

		advanced.findViewById(R.id.newparam_clear_row).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(advanced.getString(R.string.clear_data_confirm), shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the confirm listener clear the data and show its toast before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(advanced.getString(R.string.clear_data_ok), ShadowToast.getTextOfLatestToast());
		assertEquals("", db.getUserName());
	}
}
