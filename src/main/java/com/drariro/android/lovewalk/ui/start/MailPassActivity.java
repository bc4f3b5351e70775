/*
 * Holds the state of the sign-up's last step for its submit listener, thread and handler: the
 * account from the mobile extra, the typed password and nickname, and the uid the server returns.
 * isPasswordValid reads the password field, so password must be set from the input before it is
 * called.
 */
package com.drariro.android.lovewalk.ui.start;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.http.LoveWalkApi;

/**
 * The last step of the mobile sign-up: a password and a nickname; MailPassThread registers the
 * number (reg=1) and MailPassHandler stores the login and opens DeviceTypeActivity.
 */
public class MailPassActivity extends Activity {

	/** The verified mobile number, the account name. */
	String loginName;
	String password;
	/** The nickname sent with the registration. */
	String nickname;
	/** The uid the server answers. */
	String uid;
	EditText passwordInput;
	EditText nicknameInput;
	LoveWalkApi apiClient;
	Thread registerThread;
	Handler resultHandler;
	ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mail_pass);
		// Null if the starting intent has no mobile extra.
		loginName = getIntent().getStringExtra("mobile");
		((TextView) findViewById(R.id.accound)).setText(loginName);
		passwordInput = (EditText) findViewById(R.id.password);
		nicknameInput = (EditText) findViewById(R.id.nick);
		findViewById(R.id.submit).setOnClickListener(new MailPassSubmitListener(this));
	}

	/** 6 to 16 letters or digits, the rule of the password change. */
	boolean isPasswordValid() {
		// The whole string must match. "abc123" passes; "abc12" (five characters) and "abc_123"
		// fail; a null password throws.
		return password.matches("[A-Za-z0-9]{6,16}");
	}

	ProgressDialog showProgressDialog(String title, String message) {
		// Indeterminate and not cancelable; the caller keeps the dialog and dismisses it.
		return ProgressDialog.show(this, title, message, true);
	}

	void showMessageDialog(String title, String message) {
		// A single OK button, handled by MailPassNoOpDialogListener.
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.dialog_ok, new MailPassNoOpDialogListener(this)).show();
	}
}
