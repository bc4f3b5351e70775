/*
 * Checks the profile screen and its editor screens from end to end, against the test server and
 * the app's database under Robolectric. Each test starts a server and an empty database, logs in,
 * and opens the profile from the settings screen. The helper edit opens one editor, types a value,
 * saves, and waits for a finish, a toast or an alert, handing a finished editor's result back to
 * the profile. Results are checked on screen, in the preferences, in the local database, and
 * through serverProfile against what a fresh login would store.
 */
package com.drariro.android.lovewalk.setting;

import static com.drariro.android.lovewalk.TestSupport.prefs;
import static com.drariro.android.lovewalk.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.TestSupport;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.http.LoveWalkApi;
import com.drariro.android.lovewalk.ui.setting.ModifyHeightActivity;
import com.drariro.android.lovewalk.ui.setting.ModifyNicknameActivity;
import com.drariro.android.lovewalk.ui.setting.ModifyPhoneActivity;
import com.drariro.android.lovewalk.ui.setting.ModifyPwdActivity;
import com.drariro.android.lovewalk.ui.setting.ModifyUserActivity;
import com.drariro.android.lovewalk.ui.setting.ModifyWeightActivity;
import com.drariro.android.lovewalk.ui.setting.SettingInfoActivity;
import com.drariro.android.lovewalk.ui.start.Welcome;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Calendar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.server.StandInServer;

/** The profile screen and its editors change the account on the server and in the database. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the avatar's pixels are drawn
public class ProfileTest {
	/**
	 * Started before each test and stopped after it. A test that stops it early starts a new one
	 * so that stopServer has a server to stop.
	 */
	private StandInServer server;
	private SettingInfoActivity settings;
	/**
	 * Opened in logInAndOpenProfile; the guest test reopens it after replacing the login state.
	 */
	private ModifyUserActivity profile;

	@Before
	public void logInAndOpenProfile() throws Exception {
		// The server must run before logIn, and the database must be empty before the login writes
		// its defaults into it.
		server = StandInServer.start();
		TestSupport.freshDatabase();
		TestSupport.logIn(server, "walker", "secret1");
		new LoveWalkApi("walker", ModifyPwdActivity.md5("secret1")).fetchUserInfo(); // the login's own call
		settings = Screens.openSettings();
		settings.findViewById(R.id.btnProfile).performClick();
		profile = Screens.next(settings, ModifyUserActivity.class);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** An editor opened from its profile row, given the input, saved (0: its Save button), and its result handed back. */
	private <T extends Activity> T edit(int row, Class<T> editor, int input, String value, int save) throws Exception {
		// Resetting first lets the wait below react only to a toast from this editor.
		ShadowToast.reset();
		profile.findViewById(row).performClick();
		T screen = Screens.next(profile, editor);
		((EditText) screen.findViewById(input)).setText(value);
		// A save argument of 0 means the editor saves through the text of its Save button; any
		// other value is the id of the view to click.
		if (save == 0) {
			Screens.tap(screen, R.string.setting_save);
		} else {
			screen.findViewById(save).performClick();
		}
		// The wait ends on a finish, any toast, or an alert that isn't a ProgressDialog. The
		// progress dialog only shows while a request runs, so counting it would end the wait too
		// early.
		waitFor(() -> screen.isFinishing() || ShadowToast.getTextOfLatestToast() != null
				|| ShadowAlertDialog.getLatestAlertDialog() != null
						&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		// Only an editor that finished has a result for the profile; a refused editor stays open
		// and is returned as it is.
		if (screen.isFinishing()) {
			Screens.returnResult(profile, screen);
		}
		return screen;
	}

	private String shown(int id) {
		return ((TextView) profile.findViewById(id)).getText().toString();
	}

	/** The server's profile as a fresh login on this phone writes it: {user, mobile, height, weight, mode, sex, birthday}. */
	private String[] serverProfile(String md5) throws Exception {
		// Clearing the basic row first means the row read back is the one this fetch writes.
		LoveWalkDatabase db = new LoveWalkDatabase();
		db.clearUserBasic();
		String[] login = new LoveWalkApi("walker", md5).fetchUserInfo();
		String[] basic = db.getUserBasicInfo();
		// The mobile number comes back in the login reply at index 3, so it replaces slot 1 of the
		// stored row.
		basic[1] = login[3];
		// Only a reply status of "9" counts as logged in; any other status gives null, which the
		// password test expects for the old password.
		return login[0].equals("9") ? basic : null;
	}

	@Test
	public void everyFieldIsChangedOnTheServerAndInTheDatabase() throws Exception {
		// Height, nickname and phone share the input id headimgscloud_insetID; weight has its own
		// input and save view.
		edit(R.id.modify_height_row, ModifyHeightActivity.class, R.id.headimgscloud_insetID, "182", 0);
		edit(R.id.modify_weight_row, ModifyWeightActivity.class, R.id.user_weight, "75.5", R.id.save_title_name);
		edit(R.id.modify_nickname_row, ModifyNicknameActivity.class, R.id.headimgscloud_insetID, "Wanderer", 0);
		edit(R.id.modify_phone_row, ModifyPhoneActivity.class, R.id.headimgscloud_insetID, "13812345678", R.id.down_button);
		profile.findViewById(R.id.modify_mode_row).performClick();
		// In this test's data the stored mode and sex are the item index plus one: item 2 gives
		// mode "3", and item 1 gives sex "2".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		profile.findViewById(R.id.modify_sex_row).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		profile.findViewById(R.id.modify_birthday_row).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months start at 0, so 4 is May, and the date is stored without zero padding
		// as "1990-5-17".
		picker.updateDate(1990, 4, 17);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		String[] expected = { "walker", "13812345678", "182", "75.5", "3", "2", "1990-5-17" };
		// Mode, sex and birthday are saved asynchronously after their dialogs, so the test waits
		// until database fields 4 to 6 (subList 4, 7) match.
		waitFor(() -> Arrays.asList(new LoveWalkDatabase().getUserBasicInfo()).subList(4, 7)
				.equals(Arrays.asList(expected).subList(4, 7)));

		assertEquals("182cm", shown(R.id.basic_height_middle));
		assertEquals("75.5kg", shown(R.id.basic_weight_middle));
		assertEquals("Wanderer", shown(R.id.modify_nickname_text));
		assertEquals("13812345678", shown(R.id.modify_phone_text));
		assertEquals("Heavy activity", shown(R.id.basic_mode));
		assertEquals("Female", shown(R.id.basic_prompt_middle));
		// The age shown is the current year minus 1990, whatever the month and day.
		assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1990), shown(R.id.basic_age_top));
		assertEquals("Wanderer", prefs().getString("UserNickname", null));
		assertEquals("13812345678", prefs().getString("UserMobile", null));
		String[] local = new LoveWalkDatabase().getUserBasicInfo();
		// Slot 1 is filled from the preferences, as serverProfile fills it from the login reply,
		// so both arrays compare the same way.
		local[1] = prefs().getString("UserMobile", null);
		assertArrayEquals(expected, local);
		assertArrayEquals(expected, serverProfile(ModifyPwdActivity.md5("secret1")));
		// Index 2 of the login reply carries the nickname, which the basic row doesn't hold.
		assertEquals("Wanderer", new LoveWalkApi("walker", ModifyPwdActivity.md5("secret1")).fetchUserInfo()[2]);
		profile.findViewById(R.id.modify_phone_row).performClick(); // a bound number is shown, not edited
		ModifyPhoneActivity phone = Screens.next(profile, ModifyPhoneActivity.class);
		assertEquals(phone.getString(R.string.apk_mobile) + "13812345678",
				((TextView) phone.findViewById(R.id.apk_tip)).getText().toString());
		// The down button is hidden, so a bound number can't be saved again from this screen.
		assertEquals(View.GONE, phone.findViewById(R.id.down_button).getVisibility());
	}

	@Test
	public void avatarIsUploadedAndServedBack() throws Exception {
		Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// Registering a gallery activity gives the pick intent something to resolve to, so the
		// avatar dialog's gallery item can start it.
		ResolveInfo gallery = new ResolveInfo();
		gallery.activityInfo = new ActivityInfo();
		gallery.activityInfo.packageName = "gallery";
		gallery.activityInfo.name = "gallery.Pick";
		shadowOf(profile.getPackageManager()).addResolveInfoForIntent(pick, gallery);

		profile.findViewById(R.id.modify_avatar_row).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // from the gallery
		IntentForResult picked = shadowOf(profile).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, picked.intent.getAction());
		// A picked image's content URI leads the profile to request a crop of that image.
		shadowOf(profile).receiveResult(picked.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(200, crop.intent.getIntExtra("outputX", 0));
		// A solid 200 by 200 bitmap in the "data" extra stands as the crop result that the profile
		// uploads.
		Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(0xff2080c0);
		shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		waitFor(() -> profile.getString(R.string.avatar_change_successfully).equals(ShadowToast.getTextOfLatestToast()));

		// the avatar host serves the upload at the account's path, and the profile shows it when opened again
		Bitmap served;
		// The avatar is fetched from the host under the path that avatarPath builds from the
		// account's UserUid.
		try (InputStream in = new URL("http://www.avatar-host.example/ucenter/data/avatar/"
				+ profile.avatarPath(prefs().getString("UserUid", null))).openStream()) {
			served = BitmapFactory.decodeStream(in);
		}
		assertEquals(200, served.getWidth());
		// The centre pixel is compared with near because the served image may be JPEG-compressed.
		assertTrue(near(0xff2080c0, served.getPixel(100, 100)));
		// A new profile built from the same intent must load the uploaded avatar from the host and
		// show it.
		ModifyUserActivity again = Robolectric.buildActivity(ModifyUserActivity.class, profile.getIntent()).setup().get();
		ImageView avatar = (ImageView) again.findViewById(R.id.sys_user_avatar);
		waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
				&& near(0xff2080c0, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(50, 50)));
	}

	/** Two colours that differ by a JPEG's rounding at most. */
	private static boolean near(int a, int b) {
		// Shifts 0, 8 and 16 compare the blue, green and red bytes; alpha is not compared. For
		// example, 0xff2080c0 and 0xff2385bc differ by 4, 5 and 3, so they count as near.
		for (int shift = 0; shift < 24; shift += 8) {
			if (Math.abs((a >> shift & 0xff) - (b >> shift & 0xff)) > 6) {
				return false;
			}
		}
		return true;
	}

	@Test
	public void passwordIsChangedAfterAWrongOldOneAndTheUserIsLoggedOut() throws Exception {
		profile.findViewById(R.id.modify_pass_row).performClick();
		ModifyPwdActivity pwd = Screens.next(profile, ModifyPwdActivity.class);
		((EditText) pwd.findViewById(R.id.setting_write_email)).setText("wrong11");
		((EditText) pwd.findViewById(R.id.setting_write_email2)).setText("newpass2");
		((EditText) pwd.findViewById(R.id.setting_write_email3)).setText("newpass2");
		Screens.tap(pwd, R.string.setting_save);
		// The wrong old password is reported by a toast and the editor stays open.
		waitFor(() -> pwd.getString(R.string.error_old_password).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pwd.isFinishing());

		((EditText) pwd.findViewById(R.id.setting_write_email)).setText("secret1");
		Screens.tap(pwd, R.string.setting_save);
		waitFor(pwd::isFinishing);
		assertEquals(pwd.getString(R.string.success_change_password), ShadowToast.getTextOfLatestToast());
		// Logging out starts Welcome in a new, cleared task, and both open screens finish.
		Intent welcome = Screens.started(pwd, Welcome.class);
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, welcome.getFlags());
		assertTrue(profile.isFinishing() && settings.isFinishing());
		// The stored login is removed, so UserName is gone from the preferences.
		assertNull(prefs().getString("UserName", null));
		// The server refuses the old password and accepts the new one.
		assertNull(serverProfile(ModifyPwdActivity.md5("secret1")));
		assertEquals("walker", serverProfile(ModifyPwdActivity.md5("newpass2"))[0]);
	}

	@Test
	public void valuesTheEditorsCheckAreRefusedAndNothingChanges() throws Exception {
		ModifyHeightActivity height = edit(R.id.modify_height_row, ModifyHeightActivity.class,
				R.id.headimgscloud_insetID, "350", 0);
		// A height of 350 is refused with the parameter error, and the editor stays open.
		assertEquals(height.getString(R.string.error_param_data), ShadowToast.getTextOfLatestToast());
		assertFalse(height.isFinishing());
		ModifyPhoneActivity phone = edit(R.id.modify_phone_row, ModifyPhoneActivity.class,
				R.id.headimgscloud_insetID, "12345", R.id.down_button);
		// "12345" is refused as a phone number before any change is made.
		assertEquals(phone.getString(R.string.phone_invalid), ShadowToast.getTextOfLatestToast());
		assertFalse(phone.isFinishing());
		ModifyNicknameActivity nickname = edit(R.id.modify_nickname_row, ModifyNicknameActivity.class,
				R.id.headimgscloud_insetID, " ", 0);
		assertFalse(nickname.isFinishing());
		// A blank nickname is refused by an alert rather than a toast; edit's wait stops on that
		// alert.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		profile.findViewById(R.id.modify_birthday_row).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// A birthday in the coming year is refused. Idling lets the reset_yob toast appear.
		picker.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(profile.getString(R.string.reset_yob), ShadowToast.getTextOfLatestToast());

		profile.findViewById(R.id.modify_pass_row).performClick();
		ModifyPwdActivity pwd = Screens.next(profile, ModifyPwdActivity.class);
		((EditText) pwd.findViewById(R.id.setting_write_email)).setText("secret1");
		((EditText) pwd.findViewById(R.id.setting_write_email2)).setText("newpass2");
		((EditText) pwd.findViewById(R.id.setting_write_email3)).setText("newpass3");
		Screens.tap(pwd, R.string.setting_save);
		// Mismatched new passwords are refused at once, so the toast is there right after the tap,
		// without a wait.
		assertEquals(pwd.getString(R.string.um_inconsistent_password), ShadowToast.getTextOfLatestToast());
		((EditText) pwd.findViewById(R.id.setting_write_email2)).setText("new-p");
		((EditText) pwd.findViewById(R.id.setting_write_email3)).setText("new-p");
		Screens.tap(pwd, R.string.setting_save);
		// "new-p" is refused for its format, also without a request.
		assertEquals(pwd.getString(R.string.um_password_format), ShadowToast.getTextOfLatestToast());

		String[] unchanged = new LoveWalkDatabase().getUserBasicInfo(); // the login's defaults: 170 cm, born 24 years ago
		assertEquals("170", unchanged[2]);
		assertTrue(unchanged[6].startsWith(Calendar.getInstance().get(Calendar.YEAR) - 24 + "-"));
		// The server's profile equals the local row, so none of the refused values reached the
		// server either.
		assertArrayEquals(unchanged, serverProfile(ModifyPwdActivity.md5("secret1")));
	}

	@Test
	public void withoutTheServerTheEditorsTellTheRequestFailed() throws Exception {
		// With the server stopped, every request made by the editors fails.
		server.stop();
		ModifyHeightActivity height = edit(R.id.modify_height_row, ModifyHeightActivity.class,
				R.id.headimgscloud_insetID, "182", 0);
		assertEquals(height.getString(R.string.error_send_data), ShadowToast.getTextOfLatestToast());
		ModifyNicknameActivity nickname = edit(R.id.modify_nickname_row, ModifyNicknameActivity.class,
				R.id.headimgscloud_insetID, "Wanderer", 0);
		assertEquals(nickname.getString(R.string.error_send_data), ShadowToast.getTextOfLatestToast());
		ModifyPhoneActivity phone = edit(R.id.modify_phone_row, ModifyPhoneActivity.class,
				R.id.headimgscloud_insetID, "13812345678", R.id.down_button);
		// The phone editor reports its failure in an alert with the mobile_number_same message,
		// not in a toast.
		assertEquals(phone.getString(R.string.mobile_number_same),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		profile.findViewById(R.id.modify_mode_row).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		// A failed mode change is reported by the profile itself with a toast.
		waitFor(() -> profile.getString(R.string.setting_avatar_errormsg).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!height.isFinishing() && !nickname.isFinishing() && !phone.isFinishing());
		assertEquals("walker", prefs().getString("UserNickname", null));
		// The preferences keep the login values: the nickname is unchanged and no mobile is
		// stored.
		assertNull(prefs().getString("UserMobile", null));
		String[] local = new LoveWalkDatabase().getUserBasicInfo();
		assertEquals("170", local[2]);
		// The height and mode in the database keep their login defaults, 170 and "1".
		assertEquals("1", local[4]);
		server = StandInServer.start();
	}

	@Test
	public void aGuestsProfileStaysOnThePhoneAndTheAccountRowsAreRefused() throws Exception {
		// The preferences are cleared and marked as not logged in, with device type 3.
		prefs().edit().clear().putString("isLogin", "no").putInt("DeviceType", 3).commit(); // as Welcome's guest button
		LoveWalkDatabase db = new LoveWalkDatabase();
		db.clearAllTables();
		// A guest row has an empty user and mobile, followed by height, weight, mode, sex and
		// birthday.
		db.replaceUserBasic("", "", new String[] { "170", "60", "1", "1", "1995-1-1" }); // as InitUserActivity
		settings = Screens.openSettings();
		settings.findViewById(R.id.btnProfile).performClick();
		profile = Screens.next(settings, ModifyUserActivity.class);

		ModifyHeightActivity height = edit(R.id.modify_height_row, ModifyHeightActivity.class,
				R.id.headimgscloud_insetID, "350", 0);
		ModifyWeightActivity weight = edit(R.id.modify_weight_row, ModifyWeightActivity.class, R.id.user_weight, "0",
				R.id.save_title_name);
		assertEquals(weight.getString(R.string.error_param_data), ShadowToast.getTextOfLatestToast());
		// The editors' range checks apply to guests too: height 350 and weight 0 both leave their
		// editors open.
		assertFalse(height.isFinishing() || weight.isFinishing());
		// A valid height is saved for a guest without any server, and so are the mode and sex
		// chosen next.
		edit(R.id.modify_height_row, ModifyHeightActivity.class, R.id.headimgscloud_insetID, "165", 0);
		profile.findViewById(R.id.modify_mode_row).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		profile.findViewById(R.id.modify_sex_row).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// Only the height, mode and sex changed; weight and birthday keep the values the guest row
		// started with.
		assertArrayEquals(new String[] { "", "", "165", "60", "2", "2", "1995-1-1" }, db.getUserBasicInfo());

		// The avatar and password rows each answer a guest with the user_isnonelogin toast.
		for (int row : new int[] { R.id.modify_avatar_row, R.id.modify_pass_row }) {
			ShadowToast.reset();
			profile.findViewById(row).performClick();
			assertEquals(profile.getString(R.string.user_isnonelogin), ShadowToast.getTextOfLatestToast());
		}
		// Neither refused row started any screen.
		assertNull(shadowOf(profile).getNextStartedActivity());
	}
}
