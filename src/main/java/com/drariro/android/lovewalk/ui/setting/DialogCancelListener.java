/*
 * Button handler for the settings screen's dialogs that cancels the dialog, so any cancel listener
 * on it also runs.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final SettingInfoActivity activity;

	DialogCancelListener(SettingInfoActivity l) {
		activity = l;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
