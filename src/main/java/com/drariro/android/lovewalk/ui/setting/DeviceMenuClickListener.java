/*
 * Click handler for the classic device screen's menu view that opens MainTopRightDevice for a
 * result under request code 111.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.content.Intent;
import android.view.View;

import com.drariro.android.lovewalk.popwindow.MainTopRightDevice;

class DeviceMenuClickListener implements View.OnClickListener {
	final DeviceActivity activity;

	DeviceMenuClickListener(DeviceActivity deviceActivity) {
		this.activity = deviceActivity;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(activity, MainTopRightDevice.class);
		activity.startActivityForResult(intent, 111);
	}
}
