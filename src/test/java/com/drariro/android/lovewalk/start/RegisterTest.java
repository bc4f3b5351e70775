/*
 * Walks both registration paths screen by screen. The mobile path goes from the number to the SMS
 * code, then the password and nickname, and ends on the device-type screen. The account path uses
 * a single form of account, nickname and password twice. Successful runs check the login the app
 * stores in preferences, and the mobile run also logs in to the server with it. Failing runs check
 * each refusal in turn: toasts, dialogs, the resend countdown. They end by checking that no
 * further screen was started and nothing was stored.
 */
package com.drariro.android.lovewalk.start;

import static com.drariro.android.lovewalk.TestSupport.prefs;
import static com.drariro.android.lovewalk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import com.drariro.android.lovewalk.R;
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
import org.junit.Test;

/** Registration by mobile number (SMS code, password, nickname) and by account name. */
public class RegisterTest extends ScreenTest {
	/**
	 * An 11-digit number with no account yet. The seven-digit "1380000" below is refused.
	 */
	private static final String MOBILE = "13800000001";

	/**
	 * fields must hold four values in the order account, nickname, password, password again. After
	 * typing them, the submit label is clicked.
	 */
	private static void fill(RegisterNormalActivity form, String... fields) {
		int[] ids = { R.id.AccountEditText, R.id.NickEditText, R.id.PwdEditText, R.id.PwdEnsureEditText };
		for (int i = 0; i < ids.length; i++) {
			type(form, ids[i], fields[i]);
		}
		click(form, R.string.start_submit);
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

		// The app stores the password as the md5 from ModifyPwdActivity, not as typed.
		String md5 = ModifyPwdActivity.md5("secret1");
		assertEquals(MOBILE, prefs().getString("UserName", null));
		assertEquals(md5, prefs().getString("UserPassword", null));
		assertEquals(String.valueOf(server.uid(MOBILE)), prefs().getString("UserUid", null));
		assertEquals(MOBILE, prefs().getString("UserMobile", null));
		assertEquals("yes", prefs().getString("isLogin", null));
		// Logging in to the server with the stored name and md5 proves the account exists there
		// with the nickname and mobile given.
		String[] login = new LoveWalkApi(MOBILE, md5).fetchUserInfo();
		assertEquals("9", login[0]);
		assertEquals("Runner", login[2]);
		assertEquals(MOBILE, login[3]);
	}

	@Test
	public void mobileRegistrationRefusesBadNumbersUsedNumbersWrongCodesAndBadPasswords() throws Exception {
		server.addUser("13800000009", "x", "Taken");
		// The register button on the login screen leads to MailRegisterActivity, whose number
		// field has its own id (mobiletext).
		click(open(LoginActivity.class), R.string.start_login_register); // the same job from the login screen
		MailRegisterActivity register = openNext(MailRegisterActivity.class);
		// Seven digits are refused with a toast.
		type(register, R.id.mobiletext, "1380000");
		click(register, R.string.register_send);
		assertEquals(app.getString(R.string.register_mobile_invalid), toast());
		// This number belongs to the account added above, which only the server knows, and it is
		// refused with a dialog.
		type(register, R.id.mobiletext, "13800000009");
		click(register, R.string.register_send);
		dialog(R.string.register_mobile_used);

		type(register, R.id.mobiletext, MOBILE);
		click(register, R.string.register_send);
		RegisterVerificationActivity verification = openNext(RegisterVerificationActivity.class);
		// "12a" is refused with a toast, while a well-formed wrong code is refused with a dialog.
		type(verification, R.id.code, "12a");
		click(verification, R.string.start_submit);
		assertEquals(app.getString(R.string.code_wrong), toast());
		// The chosen code always differs from the one sent: if the SMS code is "000000" the test
		// types "000001", and otherwise it types "000000".
		type(verification, R.id.code, server.smsCode(MOBILE).equals("000000") ? "000001" : "000000");
		click(verification, R.string.start_submit);
		dialog(R.string.code_wrong);
		// after the countdown the code can be sent again (resend=1)
		View resend = verification.findViewById(R.id.resend);
		assertEquals(View.GONE, resend.getVisibility());
		// Advancing 61 seconds takes the countdown past its end, so the resend view appears.
		shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, resend.getVisibility());
		resend.performClick();
		// The resend view hides again once the new code is sent, so the code read next is the
		// current one.
		waitFor(() -> resend.getVisibility() == View.GONE);
		type(verification, R.id.code, server.smsCode(MOBILE));
		click(verification, R.string.start_submit);

		MailPassActivity pass = openNext(MailPassActivity.class);
		type(pass, R.id.password, "short");
		type(pass, R.id.nick, "Runner");
		click(pass, R.string.start_submit);
		// A five-letter password is refused with this literal text, not a resource string.
		assertEquals("密码格式错误", toast());
		type(pass, R.id.password, "secret1");
		type(pass, R.id.nick, "");
		click(pass, R.string.start_submit);
		assertEquals(app.getString(R.string.hint_confirmpass), toast());
		// None of the refusals started a screen. The successful code check's MailPassActivity was
		// already taken by openNext.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void accountRegistrationStoresTheLoginAndOpensTheDeviceType() throws Exception {
		// The register_normal label on the mobile screen switches to the account form.
		click(open(RegisterActivity.class), R.string.register_normal);
		fill(openNext(RegisterNormalActivity.class), "walker01", "Walker", "secret1", "secret1");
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
		RegisterNormalActivity form = open(RegisterNormalActivity.class);
		// The form's checks come in this order: account length, nickname length, matching
		// passwords, password format, and only then the server. Each fill fixes the previous fault
		// and adds the next one.
		fill(form, "abc", "Walker", "secret1", "secret1");
		dialog(R.string.account_length_error);
		fill(form, "walker02", "", "secret1", "secret1");
		dialog(R.string.nickname_length_error);
		fill(form, "walker02", "Walker", "secret1", "secret2");
		dialog(R.string.password_not_same);
		fill(form, "walker02", "Walker", "abc", "abc");
		dialog(R.string.password_format_error);
		fill(form, "walker01", "Walker", "secret1", "secret1");
		// "walker01" was added above, so only the server refuses it.
		dialog(R.string.register_refused);
		assertNull(shadowOf(app).getNextStartedActivity());
		// No refusal stored a login.
		assertNull(prefs().getString("UserName", null));
	}
}
