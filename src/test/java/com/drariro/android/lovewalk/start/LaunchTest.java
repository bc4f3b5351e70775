package com.drariro.android.lovewalk.start;

import static com.drariro.android.lovewalk.TestSupport.prefs;
import static com.drariro.android.lovewalk.start.Screens.next;
import static com.drariro.android.lovewalk.start.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.ui.main.MainUIActivity;
import com.drariro.android.lovewalk.ui.setting.ModifyPwdActivity;
import com.drariro.android.lovewalk.ui.start.Welcome;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import standin.server.StandInServer;

/** A1: the launcher's splash, then the stored login's check, or the welcome screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	private static final String MD5 = ModifyPwdActivity.md5("secret1");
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

	/** Starts the activity the manifest names as the launcher and returns the intent of the screen it leads to. */
	private static Intent launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		launcher.setClassName(app, app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name);
		Activity splash = open(launcher);
		Intent next = next();
		assertTrue(splash.isFinishing());
		return next;
	}

	private static void storeLogin(String account, String password, String uid) {
		prefs().edit().putString("UserName", account).putString("UserPassword", password).putString("UserUid", uid)
				.putString("isLogin", "yes").commit();
	}

	@Test
	public void withoutStoredLoginTheLauncherReachesWelcome() throws Exception {
		Intent next = launch();
		assertEquals(Welcome.class.getName(), next.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
		open(next);
	}

	@Test
	public void storedLoginIsCheckedAndOpensTheMainScreen() throws Exception {
		int uid = server.addUser("walker", MD5, "Walker");
		storeLogin("walker", MD5, null);

		Intent next = launch();
		assertEquals(MainUIActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(String.valueOf(uid), prefs().getString("UserUid", null));
		assertEquals("Walker", prefs().getString("UserNickname", null));
		assertFalse(prefs().contains("UserMobile"));
		assertEquals(1, prefs().getInt("DeviceType", -1));
		open(next);
	}

	@Test
	public void storedLoginTheServerRefusesIsForgotten() throws Exception {
		server.addUser("walker", ModifyPwdActivity.md5("changed"), "Walker");
		storeLogin("walker", MD5, "1001");

		Intent next = launch();
		assertEquals(Welcome.class.getName(), next.getComponent().getClassName());
		assertNull(prefs().getString("UserName", null));
		assertNull(prefs().getString("UserPassword", null));
		assertNull(prefs().getString("UserUid", null));
	}

	@Test
	public void withoutServerTheCachedUidDecides() throws Exception {
		server.stop();
		storeLogin("walker", MD5, "1001");
		assertEquals(MainUIActivity.class.getName(), launch().getComponent().getClassName());

		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals(MainUIActivity.class.getName(), launch().getComponent().getClassName());

		storeLogin("walker", MD5, null);
		assertEquals(Welcome.class.getName(), launch().getComponent().getClassName());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.offline_login_needed),
				ShadowToast.getTextOfLatestToast());
		server = StandInServer.start();
	}
}
