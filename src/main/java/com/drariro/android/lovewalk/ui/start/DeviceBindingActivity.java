/*
 * Takes a device id and code, typed in or with the id filled from a scan screen, and hands them to
 * BindThread, which runs off the UI thread. The account and password come from the preferences
 * stored at login and go into the LoveWalkApi client built in onCreate. checkInput is meant to
 * pass before startBind, and each startBind call starts a new thread.
 */
package com.drariro.android.lovewalk.ui.start;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.http.LoveWalkApi;
import com.drariro.android.lovewalk.ui.setting.DeviceBindScanActivity;

/**
 * Binds a device by its id and code (type=100), typed or read from its QR code; on success
 * BindResultHandler saves it and goes on to InitUserActivity.
 */
public class DeviceBindingActivity extends Activity {

	String deviceId;
	String deviceCode;
	EditText deviceIdText;
	EditText deviceCodeText;
	ProgressDialog progressDialog;
	Handler handler;
	LoveWalkApi deviceService;
	/** The account the device is bound to. */
	String userId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_binding);
		SharedPreferences prefs = getSharedPreferences("com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
		// Null when no login is stored, and passed to LoveWalkApi as it is.
		userId = prefs.getString("UserName", null);
		deviceService = new LoveWalkApi(userId, prefs.getString("UserPassword", null));
		deviceIdText = (EditText) findViewById(R.id.device);
		deviceCodeText = (EditText) findViewById(R.id.pass);
		findViewById(R.id.submit).setOnClickListener(new BindClickListener(this));
	}

	public void scan(View view) {
		Intent intent = new Intent(this, DeviceBindScanActivity.class);
		// 20 is the request code; the type and close extras are read by the scan screen.
		intent.putExtra("type", 1);
		intent.putExtra("close", 1);
		startActivityForResult(intent, 20);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Here the result code, not the request code, is compared with 20, so only a result the
		// scan screen sets to 20 is used. A did of "close" leaves the id field unchanged.
		if (resultCode == 20 && data != null && !"close".equals(data.getStringExtra("did"))) {
			deviceIdText.setText(data.getStringExtra("did"));
		}
	}

	boolean checkInput(String id, String code) {
		// Input is trimmed, so blank input counts as empty. A null argument would throw
		// NullPointerException.
		if (id.trim().length() == 0 || code.trim().length() == 0) {
			Toast.makeText(this, R.string.bind_input_empty, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * Returns the dialog without showing it; the caller shows it and dismisses it.
	 */
	ProgressDialog createProgressDialog(String title, String message) {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setTitle(title);
		dialog.setMessage(message);
		return dialog;
	}

	void startBind() {
		new BindThread(this).start();
	}
}
