/*
 * Prepares the messages and listeners that MailRegisterSubmitListener and its thread use; the
 * three strings are read once in onCreate. isValidMobile is static and shared with
 * RegisterActivity, so both sign-up screens accept the same numbers. The back button listener and
 * a cancelable progress dialog let the user leave while a send is running.
 */
package com.drariro.android.lovewalk.ui.start;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.http.LoveWalkApi;

/**
 * Sign-up with a mobile number, reached from the login screen: MailRegisterSubmitListener checks
 * the number and MailRegisterThread asks the server to text a code (auth=1).
 */
public class MailRegisterActivity extends Activity {

	EditText mobileInput;
	/** The mobile number the code goes to. */
	String mobile;
	LoveWalkApi apiClient;
	Handler resultHandler;
	Thread sendThread;
	ProgressDialog progressDialog;
	AlertDialog alertDialog;
	DialogInterface.OnClickListener dialogClickListener;
	/** Shown for a number that is not a mobile number. */
	String invalidMobileMessage;
	/** Shown when the code could not be sent. */
	String sendFailedMessage;
	/** Shown when the server answers 2: the number is registered already. */
	String mobileUsedMessage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_mail);
		invalidMobileMessage = getString(R.string.register_mobile_invalid);
		sendFailedMessage = getString(R.string.register_send_failed);
		mobileUsedMessage = getString(R.string.register_mobile_used);
		// Kept in a field for the alert dialogs that later report results.
		dialogClickListener = new MailRegisterDialogCancelListener(this);
		findViewById(R.id.submit).setOnClickListener(new MailRegisterSubmitListener(this));
		findViewById(R.id.back).setOnClickListener(new MailRegisterFinishListener(this));
	}

	/** Eleven digits starting with 1, a mainland mobile number. */
	static boolean isValidMobile(String mobile) {
		// The match is anchored to the whole string: a 1 followed by exactly ten digits passes. A
		// number starting with another digit, with ten digits, with spaces or with a +86 prefix
		// fails, and null returns false.
		return mobile != null && mobile.matches("1[0-9]{10}");
	}

	void showProgress() {
		// Indeterminate and cancelable; backing out of the dialog runs
		// MailRegisterDialogInterruptListener.
		progressDialog = ProgressDialog.show(this, getString(R.string.loading_title),
				getString(R.string.loading_message), true, true,
				new MailRegisterDialogInterruptListener(this));
	}
}
