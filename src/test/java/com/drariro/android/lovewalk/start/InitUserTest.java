package com.drariro.android.lovewalk.start;

import static com.drariro.android.lovewalk.TestSupport.logIn;
import static com.drariro.android.lovewalk.TestSupport.prefs;
import static com.drariro.android.lovewalk.TestSupport.waitFor;
import static com.drariro.android.lovewalk.start.Screens.click;
import static com.drariro.android.lovewalk.start.Screens.next;
import static com.drariro.android.lovewalk.start.Screens.open;
import static com.drariro.android.lovewalk.start.Screens.openNext;
import static com.drariro.android.lovewalk.start.Screens.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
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
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.server.StandInServer;

/** A7: the first profile, sent with the device type (type=241, 24, 17) and kept in the database. */
@RunWith(RobolectricTestRunner.class)
public class InitUserTest {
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
		birthday.updateDate(1990, 4, 17);
		birthday.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void firstProfileIsStoredOnTheServerAndInTheDatabase() throws Exception {
		logIn(server, "walker", "secret1");
		prefs().edit().putInt("DeviceType", 4).commit();
		click(open(new Intent(RuntimeEnvironment.getApplication(), DeviceTypeActivity.class)), R.string.start_next);
		InitUserActivity profile = openNext(InitUserActivity.class);
		fill(profile);
		assertEquals("Female", ((android.widget.TextView) profile.findViewById(R.id.sexvalue)).getText().toString());
		click(profile, R.string.start_done);
		openNext(MainUIActivity.class);

		assertEquals("1", prefs().getString("First", null));
		assertArrayEquals(new String[] { "walker", "", "180", "75", "3", "2", "1990-5-17" },
				new LoveWalkDatabase().getUserBasicInfo());
		JSONObject login = new JSONObject(HttpUtils.httpGet(LoveWalkApi.apiUrl,
				"user=walker&pwd=" + ModifyPwdActivity.md5("secret1") + "&type=130"));
		assertEquals("[\"1990\",\"5\",\"17\",\"2\",\"180\",\"75\",\"3\"]", login.getJSONArray("info").toString());
		assertEquals(4, login.getInt("devicetype"));
	}

	@Test
	public void guestProfileStaysOnThePhoneAndAFailedUploadIsReported() throws Exception {
		prefs().edit().putString("isLogin", "no").putInt("DeviceType", 3).commit();
		InitUserActivity profile = open(new Intent(RuntimeEnvironment.getApplication(), InitUserActivity.class));
		fill(profile);
		click(profile, R.string.start_done);
		assertEquals(MainUIActivity.class.getName(), next().getComponent().getClassName());
		assertArrayEquals(new String[] { "", "", "180", "75", "3", "2", "1990-5-17" },
				new LoveWalkDatabase().getUserBasicInfo());

		logIn(server, "walker", "secret1");
		server.stop();
		click(open(new Intent(RuntimeEnvironment.getApplication(), InitUserActivity.class)), R.string.start_done);
		String failed = profile.getString(R.string.hint_updatefailure);
		waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		server = StandInServer.start();
	}
}
