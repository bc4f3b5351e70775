/*
 * Robolectric tests for the Welcome screen and LoginActivity. logIn fills in the account and
 * password and taps login. A successful login stores the account, password hash, uid, nickname,
 * "First" and "isLogin", and closes both screens. Each refusal shows its own dialog and stores
 * nothing. Welcome also leads to registration or to a guest profile.
 */
package com.drariro.android.lovewalk.start;

import static com.drariro.android.lovewalk.TestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.http.LoveWalkApi;
import com.drariro.android.lovewalk.ui.main.MainUIActivity;
import com.drariro.android.lovewalk.ui.setting.ModifyPwdActivity;
import com.drariro.android.lovewalk.ui.start.InitUserActivity;
import com.drariro.android.lovewalk.ui.start.LoginActivity;
import com.drariro.android.lovewalk.ui.start.RegisterActivity;
import com.drariro.android.lovewalk.ui.start.Welcome;
import org.junit.Test;

/** The welcome screen's three ways in, and the login with its refusals. */
public class LoginTest extends ScreenTest {

	private static void logIn(LoginActivity login, String account, String password) {
		type(login, R.id.login_user_edit, account);
		type(login, R.id.login_passwd_edit, password);
		click(login, R.string.start_login);
	}

	@Test
	public void loginWithARegisteredAccountStoresItAndOpensTheMainScreen() throws Exception {
		int uid = server.addUser("walker", ModifyPwdActivity.md5("secret1"), "Walker");
		Welcome welcome = open(Welcome.class);
		click(welcome, R.string.welcome_login);
		LoginActivity login = openNext(LoginActivity.class);
		// The spaces around the account are trimmed, since plain "walker" is what gets stored.
		logIn(login, " walker ", "secret1");
		openNext(MainUIActivity.class);
		assertEquals("walker", prefs().getString("UserName", null));
		assertEquals(ModifyPwdActivity.md5("secret1"), prefs().getString("UserPassword", null));
		assertEquals(String.valueOf(uid), prefs().getString("UserUid", null));
		assertEquals("Walker", prefs().getString("UserNickname", null));
		// A login with an existing account sets First to "2".
		assertEquals("2", prefs().getString("First", null));
		assertEquals("yes", prefs().getString("isLogin", null));
		assertTrue(login.isFinishing());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void refusedLoginsSayWhyAndStoreNothing() throws Exception {
		server.addUser("walker", ModifyPwdActivity.md5("secret1"), "Walker");
		LoginActivity login = open(LoginActivity.class);
		// An empty password is refused with hint_logfailed, the same dialog an unreachable server
		// gives below.
		logIn(login, "walker", "");
		dialog(R.string.hint_logfailed);
		logIn(login, "walker", "secret2");
		dialog(R.string.hint_wrongpass);
		logIn(login, "nobody", "secret1");
		dialog(R.string.hint_unknownuser);
		// apiUrl is a static field, so the finally block restores it; otherwise later tests would
		// use the unresolvable address.
		String serverUrl = LoveWalkApi.apiUrl;
		try {
			LoveWalkApi.apiUrl = "http://unresolved.invalid/enc/getdata.php"; // no network: the name does not resolve
			// A host that cannot be resolved gives hint_unknown, which differs from the
			// hint_logfailed given by withoutServer.
			logIn(login, "walker", "secret1");
			dialog(R.string.hint_unknown);
		} finally {
			LoveWalkApi.apiUrl = serverUrl;
		}
		withoutServer(() -> {
			logIn(login, "walker", "secret1");
			dialog(R.string.hint_logfailed);
		});
		// None of the refused logins starts another screen or stores the account.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertNull(prefs().getString("UserName", null));
	}

	@Test
	public void welcomeLeadsToRegistrationOrAGuestProfileWithThePhoneSensor() throws Exception {
		Welcome welcome = open(Welcome.class);
		click(welcome, R.string.welcome_register);
		openNext(RegisterActivity.class);
		click(welcome, R.string.welcome_guest);
		openNext(InitUserActivity.class);
		// Guest mode stores isLogin "no" and DeviceType 3, the type DeviceSetupTest ties to the
		// gravity sensor.
		assertEquals("no", prefs().getString("isLogin", null));
		assertEquals(3, prefs().getInt("DeviceType", -1));
	}
}
