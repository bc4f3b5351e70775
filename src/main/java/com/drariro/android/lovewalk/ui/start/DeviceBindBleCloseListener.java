/*
 * Click listener that closes DeviceBindBLEActivity by finishing it, with no other cleanup of its
 * own.
 */
package com.drariro.android.lovewalk.ui.start;

import android.view.View;

class DeviceBindBleCloseListener implements View.OnClickListener {
	final DeviceBindBLEActivity activity;

	DeviceBindBleCloseListener(DeviceBindBLEActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
