/*
 * Starts a 60-second countdown when the screen opens and lets the user submit the texted code.
 * startVerification shows a cancelable progress dialog and runs VerificationThread with the
 * argument 2; its result comes back through verifyHandler. isCodeValid reads and stores the code,
 * so it has to run before the thread that sends the code.
 */
package com.drariro.android.lovewalk.ui.start;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.http.LoveWalkApi;

/**
 * Checks the texted code (checkauth=1) and opens MailPassActivity; after the countdown the code
 * can be sent again (resend=1).
 */
public class RegisterVerificationActivity extends Activity {

	String mobile;
	LoveWalkApi apiClient;
	String verificationCode;
	TextView countdownText;
	/** The resend button, shown when the countdown ends. */
	Button resendButton;
	CountDownTimer countDownTimer;
	Thread verificationThread;
	Handler verifyHandler;
	ProgressDialog progressDialog;
	AlertDialog alertDialog;
	DialogInterface.OnClickListener dialogClickListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_verification);
		mobile = getIntent().getStringExtra("mobile");
		// The client is built from the number in the mobile extra, the number the code was sent
		// to.
		apiClient = new LoveWalkApi(mobile);
		dialogClickListener = new RegisterVerificationDialogCancelListener(this);
		((TextView) findViewById(R.id.info)).setText(mobile);
		countdownText = (TextView) findViewById(R.id.timecount);
		resendButton = (Button) findViewById(R.id.resend);
		findViewById(R.id.submit).setOnClickListener(new VerificationSubmitListener(this));
		// 60000 ms in 1000 ms ticks gives about sixty ticks, one a second, before the timer
		// finishes.
		countDownTimer = new VerificationCountDownTimer(this, 60000, 1000);
		countDownTimer.start();
	}

	boolean isCodeValid() {
		// Stores the trimmed code in verificationCode as a side effect of the check.
		verificationCode = ((EditText) findViewById(R.id.code)).getText().toString().trim();
		// One or more digits with no length limit: "0427" passes, while "" and "12a" fail.
		return verificationCode.matches("[0-9]+");
	}

	void startVerification() {
		showProgressDialog(getString(R.string.loading_title), getString(R.string.loading_message));
		// A new handler and thread for each attempt, so retries do not share state.
		verifyHandler = new VerificationHandler(this);
		verificationThread = new VerificationThread(this, 2);
		verificationThread.start();
	}

	ProgressDialog showProgressDialog(String title, String message) {
		// The dialog is kept in progressDialog as well as returned; backing out runs
		// VerificationDialogInterruptListener.
		progressDialog = ProgressDialog.show(this, title, message, true, true,
				new VerificationDialogInterruptListener(this));
		return progressDialog;
	}
}
