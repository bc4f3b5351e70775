/*
 * Shows the bound device's type and id, both taken from the intent, and lets the user unbind it.
 * unbind deletes the device stored for the logged-in user from the local database, confirms with a
 * toast and closes the screen.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.umeng.analytics.MobclickAgent;

/**
 * 已绑定的设备：设备类型和设备号，解除绑定
 */
public class DeviceInfoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_device_info);
		// Defaults to 1 when absent and indexes device_types, as on the bind screen.
		int deviceType = getIntent().getIntExtra("idevicetype", 1);
		((TextView) findViewById(R.id.devicetip)).setText(getResources().getStringArray(R.array.device_types)[deviceType]);
		((TextView) findViewById(R.id.deviceinfo)).setText(getIntent().getStringExtra("did"));
	}

	public void unbind(View v) {
		String userName = getSharedPreferences("com.drariro.android.lovewalk_preferences", MODE_PRIVATE).getString("UserName", null);
		// Only the local record is deleted; no server request is made here.
		new LoveWalkDatabase().deleteMyDevice(userName);
		Toast.makeText(this, R.string.unbind_ok, Toast.LENGTH_SHORT).show();
		finish();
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
