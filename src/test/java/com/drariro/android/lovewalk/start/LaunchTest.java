/*
 * Robolectric tests for app launch. launch finds the launcher activity through the package
 * manager, opens it, checks that the splash finishes, and returns the intent the splash starts.
 * storeLogin writes the name, password hash, uid and isLogin into preferences before a launch. A
 * stored login is checked with the server, a refused one is cleared, and without a server the
 * cached uid decides where the launch goes.
 */
package com.drariro.android.lovewalk.start;

import static com.drariro.android.lovewalk.TestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.ui.main.MainUIActivity;
import com.drariro.android.lovewalk.ui.setting.ModifyPwdActivity;
import com.drariro.android.lovewalk.ui.start.Welcome;
import org.junit.Test;

/** The launcher's splash, then the stored login's check (type=130), or the welcome screen. */
public class LaunchTest extends ScreenTest {
	/**
	 * The password is stored and sent as this md5 hash, not as plain text.
	 */
	private static final String MD5 = ModifyPwdActivity.md5("secret1");

	/** Starts the activity the manifest names as the launcher; returns the intent of the screen it leads to. */
	private Intent launch() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// The class name comes from the package manager, so the test follows whichever activity
		// answers the launcher intent.
		launcher.setClassName(app, app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name);
		Activity splash = open(launcher);
		Intent next = next();
		assertTrue(splash.isFinishing());
		return next;
	}

	private static void storeLogin(String password, String uid) {
		prefs().edit().putString("UserName", "walker").putString("UserPassword", password).putString("UserUid", uid)
				.putString("isLogin", "yes").commit();
	}

	@Test
	public void withoutStoredLoginTheLauncherReachesWelcome() throws Exception {
		Intent next = launch();
		assertEquals(Welcome.class.getName(), next.getComponent().getClassName());
		// Welcome starts as the root of a new task, with NEW_TASK and CLEAR_TASK set.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
		// The screen that intent names is also opened.
		open(next);
	}

	@Test
	public void storedLoginIsCheckedAndOpensTheMainScreen() throws Exception {
		int uid = server.addUser("walker", MD5, "Walker");
		// No uid is stored, so the uid found afterwards comes from the server's answer, together
		// with the nickname and DeviceType 1; UserMobile stays unset.
		storeLogin(MD5, null);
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
		// The server knows walker only with a different password, so the stored hash is refused
		// and the name, hash and uid are removed.
		server.addUser("walker", ModifyPwdActivity.md5("changed"), "Walker");
		storeLogin(MD5, "1001");
		assertEquals(Welcome.class.getName(), launch().getComponent().getClassName());
		assertNull(prefs().getString("UserName", null));
		assertNull(prefs().getString("UserPassword", null));
		assertNull(prefs().getString("UserUid", null));
	}

	@Test
	public void withoutServerTheCachedUidDecides() throws Exception {
		withoutServer(() -> {
			// With the server unreachable, a cached uid is enough to reach the main screen, with
			// or without an active network. Without a uid the launch falls back to Welcome and
			// shows offline_login_needed.
			storeLogin(MD5, "1001");
			assertEquals(MainUIActivity.class.getName(), launch().getComponent().getClassName());
			ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
			shadowOf(network).setActiveNetworkInfo(null);
			assertEquals(MainUIActivity.class.getName(), launch().getComponent().getClassName());
			storeLogin(MD5, null);
			assertEquals(Welcome.class.getName(), launch().getComponent().getClassName());
			assertEquals(app.getString(R.string.offline_login_needed), toast());
		});
	}
}
