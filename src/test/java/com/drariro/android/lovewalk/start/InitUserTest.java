/*
 * Robolectric tests for InitUserActivity, the first profile screen. fill types height and weight,
 * picks sex, mode and birthday through dialogs and taps done. The tests then read the profile from
 * the database and, for a logged-in user, from the server with a type=130 request. A guest's
 * profile is kept only in the database, and a failed upload keeps the screen from moving on.
 */
package com.drariro.android.lovewalk.start;

import static com.drariro.android.lovewalk.TestSupport.logIn;
import static com.drariro.android.lovewalk.TestSupport.prefs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.view.View;
import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.http.HttpUtils;
import com.drariro.android.lovewalk.http.LoveWalkApi;
import com.drariro.android.lovewalk.ui.main.MainUIActivity;
import com.drariro.android.lovewalk.ui.setting.ModifyPwdActivity;
import com.drariro.android.lovewalk.ui.start.DeviceTypeActivity;
import com.drariro.android.lovewalk.ui.start.InitUserActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The first profile, sent with the device type (type=241, 24, 17) and kept in the database. */
public class InitUserTest extends ScreenTest {

	/** Fills the profile: height, weight, then sex, mode and birthday through their dialogs. */
	private static void fill(InitUserActivity profile) {
		type(profile, R.id.heightvalue, "180");
		type(profile, R.id.weightvalue, "75");
		((View) profile.findViewById(R.id.sexvalue).getParent()).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		((View) profile.findViewById(R.id.modevalue).getParent()).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		((View) profile.findViewById(R.id.agevalue).getParent()).performClick();
		DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months start at 0, so month 4 is May and is stored as "1990-5-17".
		birthday.updateDate(1990, 4, 17);
		birthday.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets the date-set callback run before done is tapped.
		idle();
		click(profile, R.string.start_done);
	}

	@Test
	public void firstProfileIsStoredOnTheServerAndInTheDatabase() throws Exception {
		logIn(server, "walker", "secret1");
		prefs().edit().putInt("DeviceType", 4).commit();
		click(open(DeviceTypeActivity.class), R.string.start_next);
		fill(openNext(InitUserActivity.class));
		openNext(MainUIActivity.class);
		// After the first profile, "First" is "1"; a plain login in LoginTest leaves "2" instead.
		assertEquals("1", prefs().getString("First", null));
		// The database row is the name, an empty field, height, weight, the two dialog choices,
		// and the birthday.
		assertArrayEquals(new String[] { "walker", "", "180", "75", "3", "2", "1990-5-17" },
				new LoveWalkDatabase().getUserBasicInfo());
		// Reads the profile straight from the server with a type=130 request that sends the md5 of
		// the password.
		JSONObject login = new JSONObject(HttpUtils.httpGet(LoveWalkApi.apiUrl,
				"user=walker&pwd=" + ModifyPwdActivity.md5("secret1") + "&type=130"));
		// The server lists the birthday parts first, then one choice, height, weight and the other
		// choice; devicetype is the 4 set above.
		assertEquals("[\"1990\",\"5\",\"17\",\"2\",\"180\",\"75\",\"3\"]", login.getJSONArray("info").toString());
		assertEquals(4, login.getInt("devicetype"));
	}

	@Test
	public void guestProfileStaysOnThePhoneAndAFailedUploadIsReported() throws Exception {
		// No login is made, so the user name in the saved row is empty.
		prefs().edit().putString("isLogin", "no").putInt("DeviceType", 3).commit();
		fill(open(InitUserActivity.class));
		assertEquals(MainUIActivity.class.getName(), next().getComponent().getClassName());
		assertArrayEquals(new String[] { "", "", "180", "75", "3", "2", "1990-5-17" },
				new LoveWalkDatabase().getUserBasicInfo());

		logIn(server, "walker", "secret1");
		InitUserActivity profile = open(InitUserActivity.class);
		// With the server down the upload fails: a hint_updatefailure toast appears and no next
		// screen starts.
		withoutServer(() -> {
			click(profile, R.string.start_done);
			assertEquals(app.getString(R.string.hint_updatefailure), toast());
		});
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
