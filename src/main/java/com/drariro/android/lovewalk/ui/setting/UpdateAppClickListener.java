/*
 * Positive button of the update dialog: starts UpdateAppService. The dialog then closes on its own
 * when the button is pressed.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.content.DialogInterface;
import android.content.Intent;

import com.drariro.android.lovewalk.ui.main.UpdateAppService;

class UpdateAppClickListener implements DialogInterface.OnClickListener {
	final SettingInfoActivity activity;

	UpdateAppClickListener(SettingInfoActivity l) {
		activity = l;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, UpdateAppService.class);
		activity.startService(intent);

	}
}
