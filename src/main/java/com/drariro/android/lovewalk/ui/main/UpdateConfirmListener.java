/*
 * Handles the "update now" button of the optional update dialog by starting UpdateAppService,
 * which runs the download; the dialog itself closes through the default button behaviour.
 */
package com.drariro.android.lovewalk.ui.main;

import android.content.DialogInterface;
import android.content.Intent;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final MainUIActivity owner;

	UpdateConfirmListener(MainUIActivity host) {
		owner = host;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent updateService = new Intent(owner, UpdateAppService.class);
		owner.startService(updateService);
	}
}
