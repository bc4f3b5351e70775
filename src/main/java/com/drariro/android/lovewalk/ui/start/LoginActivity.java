/*
 * Reads the account and password, hashes the password with md5Hex, and starts LoginThread in the
 * background. The result comes back through the static loginHandler, which onCreate sets, so login
 * only works once the activity has been created. The progress dialog that login opens stays up
 * until something outside this class dismisses it.
 */
package com.drariro.android.lovewalk.ui.start;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.http.LoveWalkApi;
import com.drariro.android.lovewalk.ui.setting.ModifyPwdActivity;

/**
 * Log in with an account and password: LoginThread asks the server (type=130), LoginHandler
 * stores the login and opens the main screen or shows why it failed.
 */
public class LoginActivity extends Activity {

	/**
	 * Static, so each new LoginActivity replaces it and the latest instance receives the result.
	 */
	static Handler loginHandler;

	String userName;
	/** The MD5 hex of the typed password, as the server and the preferences keep it. */
	String password;
	/** The fetchUserInfo reply: code, uid, nickname, mobile, device type. */
	String[] userInfo;
	String uid;
	String nickname;
	String mobile;
	String deviceType;
	LoveWalkApi apiClient;
	SharedPreferences prefs;
	ProgressDialog progressDialog;

	private EditText userInput;
	private EditText passwordInput;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		userInput = (EditText) findViewById(R.id.login_user_edit);
		passwordInput = (EditText) findViewById(R.id.login_passwd_edit);
		loginHandler = new LoginHandler(this);
	}

	public void login(View view) {
		userName = userInput.getText().toString().trim();
		// The trimmed plain password stays in this local only; the password field keeps just the
		// hash.
		String plain = passwordInput.getText().toString().trim();
		// If either field is empty after trimming, the hint dialog is shown and nothing is sent.
		if (userName.length() == 0 || plain.length() == 0) {
			showMessageDialog(getString(R.string.hint), getString(R.string.hint_logfailed));
			return;
		}
		password = md5Hex(plain);
		// The four-argument show gives an indeterminate dialog that cannot be cancelled, so it
		// blocks input while the thread runs.
		progressDialog = ProgressDialog.show(this, getString(R.string.loading_title),
				getString(R.string.loading_message), true);
		new LoginThread(this).start();
	}

	public void register(View view) {
		startActivity(new Intent(this, MailRegisterActivity.class));
	}

	void showMessageDialog(String title, String message) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.dialog_ok, new LoginNoOpDialogListener(this)).show();
	}

	/** Lower-case hex MD5, the same as the settings' password change uses. */
	static String md5Hex(String plainText) {
		return ModifyPwdActivity.md5(plainText);
	}
}
