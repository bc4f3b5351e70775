/*
 * Opens a list dialog of the device_option strings when the view is clicked. The same array goes
 * to DeviceTypeChoiceListener, so the tapped index maps back to its label.
 */
package com.drariro.android.lovewalk.ui.start;

import android.app.AlertDialog;
import android.view.View;

import com.drariro.android.lovewalk.R;

class DeviceTypeDialogOpener implements View.OnClickListener {
	final DeviceTypeActivity activity;

	DeviceTypeDialogOpener(DeviceTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String[] items = activity.getResources().getStringArray(
				R.array.device_option);
			new AlertDialog.Builder(activity)
					.setTitle(R.string.choice_device_type)
					.setItems(items, new DeviceTypeChoiceListener(this, items))
					.show();
	}
}
