package com.drariro.android.lovewalk.ui.main;

import android.content.DialogInterface;
import android.content.Intent;

class UpdateClickListener implements DialogInterface.OnClickListener {

	final MainUIActivity activity;

	UpdateClickListener(MainUIActivity mainUIActivity) {
		this.activity = mainUIActivity;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		Intent localIntent = new Intent(activity, UpdateAppService.class);
		activity.startService(localIntent);
	}

}
