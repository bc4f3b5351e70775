/*
 * OK handler for the dialog warning that the needed sensor is missing; it only lets the dialog
 * close, so the device type stays as it was.
 */
package com.drariro.android.lovewalk.ui.start;

import android.content.DialogInterface;

/**
 * 无传感器,无操作
 * */
class DeviceTypeSensorDialogListener implements DialogInterface.OnClickListener {

	final DeviceTypeChoiceListener owner;

	DeviceTypeSensorDialogListener(DeviceTypeChoiceListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
