/*
 * Applies the device type chosen in the dialog built by DeviceTypeDialogOpener. The tapped index
 * is checked against what the phone supports. Choice 2 needs API level 18 unless the model starts
 * with one of the listed prefixes, and choice 3 needs a gravity sensor and API level 9. Failing
 * either check shows an explanatory dialog and leaves the label and the stored type alone.
 * Otherwise the previous type's services are stopped, the label is taken from the same options
 * array and the index is saved as DeviceType.
 */
package com.drariro.android.lovewalk.ui.start;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.bluetooth.service.BleServiceHelper;

class DeviceTypeChoiceListener implements DialogInterface.OnClickListener {
	final DeviceTypeDialogOpener owner;
	private final String[] options;

	DeviceTypeChoiceListener(DeviceTypeDialogOpener owner, String[] options) {
		this.owner = owner;
		this.options = options;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Read before anything changes so the old type's services can be stopped; it defaults to 1
		// when nothing has been saved yet.
		int lastDeviceType = owner.activity.preferences.getInt("DeviceType", 1);
		owner.activity.selectedType = which;

		Build bd = new Build();
		String phone = bd.MODEL;// 手机型号

		if (which == 2 && !phone.startsWith("GT-I94")
				&& !phone.startsWith("GT-I95")
				&& !phone.startsWith("N71")
				&& !phone.startsWith("N90")
				&& Build.VERSION.SDK_INT < 18) {
			new AlertDialog.Builder(owner.activity)
					.setTitle(
							owner.activity.getResources().getString(
									R.string.title_ble))
					.setMessage(
							owner.activity.getResources().getString(
									R.string.msg_ble_sdk))
					.setPositiveButton(
							owner.activity.getResources().getString(
									R.string.button_ok),
							new DeviceTypeSdkDialogListener(this)).show();
		} else if (which == 3
				&& (((SensorManager) owner.activity
						.getSystemService(owner.activity.SENSOR_SERVICE))
						.getSensorList(Sensor.TYPE_GRAVITY).size() <= 0 || Build.VERSION.SDK_INT < 9)) {
			new AlertDialog.Builder(owner.activity)
					.setTitle(
							owner.activity.getResources().getString(
									R.string.title_ble))
					.setMessage(
							owner.activity.getResources().getString(
									R.string.msg_ble_sensor))
					.setPositiveButton(
							owner.activity.getResources().getString(
									R.string.button_ok),
							new DeviceTypeSensorDialogListener(this)).show();
		} else {
			// For example, with a last type of 1, tapping 0 stops type 1's services, shows
			// options[0] and saves 0; tapping the current type skips the stop.
			if (lastDeviceType != which) {
				BleServiceHelper.stopServices(owner.activity, lastDeviceType);
			}
			owner.activity.deviceTypeText.setText(options[owner.activity.selectedType]);
			owner.activity.putPreference("DeviceType", owner.activity.selectedType);
		}
	}
}
