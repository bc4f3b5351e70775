/*
 * Closes the optional update dialog without starting any download.
 */
package com.drariro.android.lovewalk.ui.main;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {
	final MainUIActivity owner;

	UpdateCancelListener(MainUIActivity host) {
		owner = host;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
