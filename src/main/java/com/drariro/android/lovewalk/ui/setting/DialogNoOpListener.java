/*
 * Dialog button handler that does nothing; the AlertDialog still closes on its own when the button
 * is pressed.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.content.DialogInterface;

/**
 * 对话框空操作点击监听
 */
class DialogNoOpListener implements android.content.DialogInterface.OnClickListener {
	final DeviceTypeSelectListener owner;

	DialogNoOpListener(DeviceTypeSelectListener deviceTypeselectListener) {
		owner = deviceTypeselectListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		return;
	}
}
