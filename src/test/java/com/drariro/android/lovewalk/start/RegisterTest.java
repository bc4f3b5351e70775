package com.drariro.android.lovewalk.start;

import static com.drariro.android.lovewalk.TestSupport.prefs;
import static com.drariro.android.lovewalk.TestSupport.waitFor;
import static com.drariro.android.lovewalk.start.Screens.click;
import static com.drariro.android.lovewalk.start.Screens.dialog;
import static com.drariro.android.lovewalk.start.Screens.open;
import static com.drariro.android.lovewalk.start.Screens.openNext;
import static com.drariro.android.lovewalk.start.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.http.LoveWalkApi;
import com.drariro.android.lovewalk.ui.setting.ModifyPwdActivity;
import com.drariro.android.lovewalk.ui.start.DeviceTypeActivity;
import com.drariro.android.lovewalk.ui.start.LoginActivity;
import com.drariro.android.lovewalk.ui.start.MailPassActivity;
import com.drariro.android.lovewalk.ui.start.MailRegisterActivity;
import com.drariro.android.lovewalk.ui.start.RegisterActivity;
import com.drariro.android.lovewalk.ui.start.RegisterNormalActivity;
import com.drariro.android.lovewalk.ui.start.RegisterVerificationActivity;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import standin.server.StandInServer;

/** A4 and A5: registration by mobile number (SMS code, password, nickname) and by account name. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	private static final String MOBILE = "13800000001";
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

	private static <T extends Activity> T open(Class<T> type) throws ClassNotFoundException {
		return Screens.open(new Intent(RuntimeEnvironment.getApplication(), type));
	}

	private static String toast() throws Exception {
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void mobileRegistrationWalksCodePasswordAndNicknameToTheDeviceType() throws Exception {
		RegisterActivity register = open(RegisterActivity.class);
		type(register, R.id.mobile, MOBILE);
		click(register, R.string.register_send);
		RegisterVerificationActivity verification = openNext(RegisterVerificationActivity.class);

		type(verification, R.id.code, server.smsCode(MOBILE));
		click(verification, R.string.start_submit);
		MailPassActivity pass = openNext(MailPassActivity.class);
		type(pass, R.id.password, "secret1");
		type(pass, R.id.nick, "Runner");
		click(pass, R.string.start_submit);
		openNext(DeviceTypeActivity.class);

		String md5 = ModifyPwdActivity.md5("secret1");
		assertEquals(MOBILE, prefs().getString("UserName", null));
		assertEquals(md5, prefs().getString("UserPassword", null));
		assertEquals(String.valueOf(server.uid(MOBILE)), prefs().getString("UserUid", null));
		assertEquals(MOBILE, prefs().getString("UserMobile", null));
		assertEquals("yes", prefs().getString("isLogin", null));
		String[] login = new LoveWalkApi(MOBILE, md5).fetchUserInfo();
		assertEquals("9", login[0]);
		assertEquals("Runner", login[2]);
		assertEquals(MOBILE, login[3]);
	}

	@Test
	public void mobileRegistrationRefusesBadNumbersUsedNumbersWrongCodesAndBadPasswords() throws Exception {
		server.addUser("13800000009", "x", "Taken");
		// the same job from the login screen's link
		click(open(LoginActivity.class), R.string.start_login_register);
		MailRegisterActivity register = openNext(MailRegisterActivity.class);
		type(register, R.id.mobiletext, "1380000");
		click(register, R.string.register_send);
		assertEquals(register.getString(R.string.register_mobile_invalid), toast());
		type(register, R.id.mobiletext, "13800000009");
		click(register, R.string.register_send);
		dialog(R.string.register_mobile_used);

		type(register, R.id.mobiletext, MOBILE);
		click(register, R.string.register_send);
		RegisterVerificationActivity verification = openNext(RegisterVerificationActivity.class);
		String code = server.smsCode(MOBILE);
		type(verification, R.id.code, "12a");
		click(verification, R.string.start_submit);
		assertEquals(verification.getString(R.string.code_wrong), toast());
		type(verification, R.id.code, code.equals("000000") ? "000001" : "000000");
		click(verification, R.string.start_submit);
		dialog(R.string.code_wrong);

		// after the countdown the code can be sent again (resend=1); the new one goes through
		View resend = verification.findViewById(R.id.resend);
		assertEquals(View.GONE, resend.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, resend.getVisibility());
		server.smsCode(MOBILE);
		resend.performClick();
		waitFor(() -> resend.getVisibility() == View.GONE);
		type(verification, R.id.code, server.smsCode(MOBILE));
		click(verification, R.string.start_submit);
		MailPassActivity pass = openNext(MailPassActivity.class);

		type(pass, R.id.password, "short");
		type(pass, R.id.nick, "Runner");
		click(pass, R.string.start_submit);
		assertEquals("密码格式错误", toast());
		type(pass, R.id.password, "secret1");
		type(pass, R.id.nick, "");
		click(pass, R.string.start_submit);
		assertEquals(pass.getString(R.string.hint_confirmpass), toast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void accountRegistrationStoresTheLoginAndOpensTheDeviceType() throws Exception {
		click(open(RegisterActivity.class), R.string.register_normal);
		RegisterNormalActivity register = openNext(RegisterNormalActivity.class);
		type(register, R.id.AccountEditText, "walker01");
		type(register, R.id.NickEditText, "Walker");
		type(register, R.id.PwdEditText, "secret1");
		type(register, R.id.PwdEnsureEditText, "secret1");
		click(register, R.string.start_submit);
		openNext(DeviceTypeActivity.class);

		assertEquals("walker01", prefs().getString("UserName", null));
		assertEquals(ModifyPwdActivity.md5("secret1"), prefs().getString("UserPassword", null));
		assertEquals(String.valueOf(server.uid("walker01")), prefs().getString("UserUid", null));
		assertEquals("Walker", prefs().getString("UserNickname", null));
		assertEquals("yes", prefs().getString("isLogin", null));
	}

	@Test
	public void accountRegistrationChecksTheFormThenTheServer() throws Exception {
		server.addUser("walker01", "x", "Taken");
		RegisterNormalActivity register = open(RegisterNormalActivity.class);
		String[][] forms = { { "abc", "Walker", "secret1", "secret1" }, { "walker02", "", "secret1", "secret1" },
				{ "walker02", "Walker", "secret1", "secret2" }, { "walker02", "Walker", "abc", "abc" },
				{ "walker01", "Walker", "secret1", "secret1" } };
		int[] answers = { R.string.account_length_error, R.string.nickname_length_error, R.string.password_not_same,
				R.string.password_format_error, R.string.register_refused };
		for (int i = 0; i < forms.length; i++) {
			type(register, R.id.AccountEditText, forms[i][0]);
			type(register, R.id.NickEditText, forms[i][1]);
			type(register, R.id.PwdEditText, forms[i][2]);
			type(register, R.id.PwdEnsureEditText, forms[i][3]);
			click(register, R.string.start_submit);
			dialog(answers[i]);
		}
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertNotEquals(ModifyPwdActivity.md5("secret1"), prefs().getString("UserPassword", ""));
	}
}
