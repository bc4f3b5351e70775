/*
 * Holds the fields and state for the account-name sign-up. onCreate wires the four inputs and
 * hands everything to RegisterNormalSubmitListener, which uses the string fields, reply and uid
 * together with the helpers below. registerHandler is created in onCreate as well, before any
 * submit can start a thread.
 */
package com.drariro.android.lovewalk.ui.start;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.http.LoveWalkApi;

/**
 * Sign-up with an account name: account, nickname and the password twice;
 * RegisterNormalThread registers (reg=1) and RegisterNormalHandler opens DeviceTypeActivity.
 */
public class RegisterNormalActivity extends Activity {

	/** The account. */
	EditText accountInput;
	/** The nickname. */
	EditText nicknameInput;
	/** The password. */
	EditText passwordInput;
	/** The password again. */
	EditText confirmPasswordInput;
	String account;
	/** The nickname. */
	String nickname;
	String password;
	String confirmPassword;
	/** The uid the server answers. */
	String uid;
	String[] reply;
	LoveWalkApi apiClient;
	Thread registerTask;
	Handler registerHandler;
	ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_normal);
		accountInput = (EditText) findViewById(R.id.AccountEditText);
		nicknameInput = (EditText) findViewById(R.id.NickEditText);
		passwordInput = (EditText) findViewById(R.id.PwdEditText);
		confirmPasswordInput = (EditText) findViewById(R.id.PwdEnsureEditText);
		// Created once per screen, where RegisterActivity makes a new one on each submit.
		registerHandler = new RegisterNormalHandler(this);
		findViewById(R.id.sub).setOnClickListener(new RegisterNormalSubmitListener(this));
	}

	/** 6 to 16 letters or digits, the rule of the password change. */
	boolean isPasswordValid() {
		// The whole string must match: "pass99" passes; "pass9" (five characters) and a
		// seventeen-character string fail. password must be set first, or a NullPointerException
		// follows.
		return password.matches("[A-Za-z0-9]{6,16}");
	}

	ProgressDialog showProgressDialog(String title, String message) {
		// Indeterminate and not cancelable, so input is blocked until the caller dismisses it.
		return ProgressDialog.show(this, title, message, true);
	}

	void showMessageDialog(String title, String message) {
		// A single OK button, handled by RegisterNormalDialogListener.
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.dialog_ok, new RegisterNormalDialogListener(this)).show();
	}
}
