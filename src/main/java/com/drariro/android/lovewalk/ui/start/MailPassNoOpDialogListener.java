/*
 * OK handler for MailPassActivity's message dialogs; it does nothing, so pressing the button just
 * closes the dialog.
 */
package com.drariro.android.lovewalk.ui.start;

import android.content.DialogInterface;

/**
 * 空白处理
 * */
class MailPassNoOpDialogListener implements DialogInterface.OnClickListener {

	final MailPassActivity activity;

	MailPassNoOpDialogListener(MailPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
