/*
 * Binds a device to the logged-in account. The user types the device id and code, or fills the id
 * by scanning a code, and submit hands the work to DeviceBindThread. submit stores the trimmed
 * values in deviceId and deviceCode and shows progressDialog before the thread starts, so both
 * fields are set by then. api is built once from the stored login.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.http.LoveWalkApi;
import com.umeng.analytics.MobclickAgent;

/**
 * 绑定设备：输入设备号和设备码，或扫描设备二维码
 */
public class DeviceBindActivity extends Activity {
	ProgressDialog progressDialog;
	String userName;
	String deviceId;
	// the device code, sent as the bind's device password
	String deviceCode;
	LoveWalkApi api;
	/**
	 * Built on the main thread when the activity is created, so messages posted to it are handled
	 * there.
	 */
	final Handler handler = new DeviceBindHandler(this);

	private EditText deviceIdText, deviceCodeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_device_bind);
		SharedPreferences prefs = getSharedPreferences("com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
		userName = prefs.getString("UserName", null);
		api = new LoveWalkApi(userName, prefs.getString("UserPassword", null));

		// The device type picks the title from device_types and defaults to 1 when the intent has
		// none; it must be a valid index into that array.
		int deviceType = getIntent().getIntExtra("idevicetype", 1);
		((TextView) findViewById(R.id.title)).setText(getResources().getStringArray(R.array.device_types)[deviceType]);
		deviceIdText = (EditText) findViewById(R.id.device);
		deviceCodeText = (EditText) findViewById(R.id.pass);
	}

	public void submit(View v) {
		// Values are trimmed, so spaces typed or pasted around them are not kept.
		deviceId = deviceIdText.getText().toString().trim();
		deviceCode = deviceCodeText.getText().toString().trim();
		// The dialog is kept in a field so that it can be reached after the thread starts.
		progressDialog = ProgressDialog.show(this, getString(R.string.app_dialog_wait),
				getString(R.string.app_request_being_processed));
		new DeviceBindThread(this).start();
	}

	public void scan(View v) {
		Intent intent = new Intent(this, DeviceBindScanActivity.class);
		// any type but 1 answers to this screen; close 0: going back from the scanner keeps it
		intent.putExtra("type", 2);
		intent.putExtra("close", 0);
		startActivityForResult(intent, 20);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// the scanner answers 20 with the device id in "did"
		if (resultCode == 20 && data != null) {
			// A scan fills in only the id; the code is still typed by hand.
			deviceIdText.setText(data.getStringExtra("did"));
		}
	}

	public void btn_back(View v) {
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
