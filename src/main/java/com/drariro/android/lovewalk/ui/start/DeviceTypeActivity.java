/*
 * Shows the stored step-source choice. setupDevice opens the screen that sets that source up, or
 * goes straight on to the profile step. The choice is stored in shared preferences under
 * DeviceType, and putPreference writes it with commit so later reads see it.
 */
package com.drariro.android.lovewalk.ui.start;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;

/**
 * Sign-up step: choose the step source ("DeviceType" 0..4, see R.array.device_option), set the
 * device up on its pairing or binding screen, then go on to InitUserActivity.
 */
public class DeviceTypeActivity extends Activity {

	SharedPreferences preferences;
	int selectedType;
	TextView deviceTypeText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_type);
		preferences = getSharedPreferences("com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
		// Defaults to 1 when nothing is stored. The value indexes device_option directly, so it
		// must be below that array's length.
		selectedType = preferences.getInt("DeviceType", 1);
		deviceTypeText = (TextView) findViewById(R.id.setting_devicetype);
		deviceTypeText.setText(getResources().getStringArray(R.array.device_option)[selectedType]);
		findViewById(R.id.setting_device).setOnClickListener(new DeviceTypeDialogOpener(this));
	}

	/** Opens the set-up screen of the chosen type; the phone's own sensor needs none. */
	public void setupDevice(View view) {
		// The preference is read again instead of using selectedType, so a value stored after
		// onCreate takes effect. 0 opens classic pairing, 2 BLE, 1 and 4 id-and-code binding; 3
		// and any other value go to skip.
		switch (preferences.getInt("DeviceType", 1)) {
		case 0:
			startActivity(new Intent(this, DeviceBlueActivity.class));
			break;
		case 2:
			startActivity(new Intent(this, DeviceBindBLEActivity.class));
			break;
		case 1:
		case 4:
			startActivity(new Intent(this, DeviceBindingActivity.class));
			break;
		default:
			skip(view);
		}
	}

	public void skip(View view) {
		startActivity(new Intent(this, InitUserActivity.class));
		// finish removes this step from the back stack.
		finish();
	}

	void putPreference(String key, int value) {
		// commit writes synchronously and returns only after the write is done.
		preferences.edit().putInt(key, value).commit();
	}
}
