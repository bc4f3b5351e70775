/*
 * A dialog button handler that starts UpdateAppService with an explicit intent. Any work then
 * happens in the service, not in the click.
 */
package com.drariro.android.lovewalk.ui.main;

import android.content.DialogInterface;
import android.content.Intent;

class UpdateClickListener implements DialogInterface.OnClickListener {

	final MainUIActivity activity;

	UpdateClickListener(MainUIActivity mainUIActivity) {
		this.activity = mainUIActivity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int paramInt) {
		Intent intent = new Intent(activity, UpdateAppService.class);
		activity.startService(intent);
	}

}
