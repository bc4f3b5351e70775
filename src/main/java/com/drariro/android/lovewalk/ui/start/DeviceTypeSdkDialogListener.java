/*
 * OK handler for the dialog warning that the system version is too old; it only lets the dialog
 * close and changes nothing.
 */
package com.drariro.android.lovewalk.ui.start;

import android.content.DialogInterface;

/**
 * sdk 版本小,无操作
 * */
class DeviceTypeSdkDialogListener implements DialogInterface.OnClickListener {

	final DeviceTypeChoiceListener owner;

	DeviceTypeSdkDialogListener(DeviceTypeChoiceListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
