/*
 * OK handler for LoginActivity's message dialogs; it does nothing, so the button only closes the
 * dialog.
 */
package com.drariro.android.lovewalk.ui.start;

import android.content.DialogInterface;

class LoginNoOpDialogListener implements DialogInterface.OnClickListener {

	final LoginActivity activity;

	LoginNoOpDialogListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
