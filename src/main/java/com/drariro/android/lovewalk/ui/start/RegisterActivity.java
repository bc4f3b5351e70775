/*
 * Checks the number with MailRegisterActivity.isValidMobile, then builds a LoveWalkApi for it and
 * starts RegisterThread, whose result reaches registerHandler. On each submit the client, handler
 * and thread are created anew after the progress dialog appears, so they all belong to the current
 * attempt. registerNormal leads to the account-name sign-up.
 */
package com.drariro.android.lovewalk.ui.start;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.http.LoveWalkApi;

/**
 * Sign-up with a mobile number: RegisterThread asks the server to text a code (auth=1), then
 * RegisterHandler opens RegisterVerificationActivity. Links to the account-name sign-up.
 */
public class RegisterActivity extends Activity {

	String mobile;
	LoveWalkApi apiClient;
	ProgressDialog progressDialog;
	Handler registerHandler;
	Thread registerTask;
	AlertDialog alertDialog;
	DialogInterface.OnClickListener dialogClickListener;
	/** Shown when the code could not be sent. */
	String sendFailedMessage;
	/** Shown when the server answers 2: the number is registered already. */
	String mobileUsedMessage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		sendFailedMessage = getString(R.string.register_send_failed);
		mobileUsedMessage = getString(R.string.register_mobile_used);
		// Stored for the alert dialogs that report results.
		dialogClickListener = new RegisterDialogCancelListener(this);
	}

	public void submit(View view) {
		// Trimmed, so leading or trailing spaces do not fail the check.
		mobile = ((EditText) findViewById(R.id.mobile)).getText().toString().trim();
		if (!MailRegisterActivity.isValidMobile(mobile)) {
			Toast toast = Toast.makeText(this, R.string.register_mobile_invalid, Toast.LENGTH_LONG);
			// A failed check shows a centered long toast and starts nothing.
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		// A new client for each attempt, built from the number alone.
		apiClient = new LoveWalkApi(mobile);
		// Cancelable: backing out runs RegisterDialogInterruptListener while the thread may still
		// be running.
		progressDialog = ProgressDialog.show(this, getString(R.string.loading_title),
				getString(R.string.loading_message), true, true,
				new RegisterDialogInterruptListener(this));
		// Set before the thread starts, so it is ready for any result.
		registerHandler = new RegisterHandler(this);
		registerTask = new RegisterThread(this);
		registerTask.start();
	}

	public void registerNormal(View view) {
		startActivity(new Intent(this, RegisterNormalActivity.class));
	}
}
