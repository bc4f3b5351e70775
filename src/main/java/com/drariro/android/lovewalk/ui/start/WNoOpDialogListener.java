/*
 * Button handler used by DeviceMenuClickListener's dialogs; it does nothing, so the button only
 * closes the dialog.
 */
package com.drariro.android.lovewalk.ui.start;

import android.content.DialogInterface;

/**
 * 空白处理
 * */
class WNoOpDialogListener implements DialogInterface.OnClickListener {
	final DeviceMenuClickListener owner;

	WNoOpDialogListener(DeviceMenuClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
