/*
 * Routes the avatar-source dialog: position 0 picks an existing photo, position 1 takes a new one,
 * and other positions do nothing.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.content.DialogInterface;

class ModifyUserPickerListener implements DialogInterface.OnClickListener {

    final ModifyUserActivity activity;
    
	ModifyUserPickerListener(final ModifyUserActivity modifyUserActivity) {
	    activity = modifyUserActivity;
	}

	public void onClick(DialogInterface dialoginterface, int which) {
		switch (which) {

		case 0:
		    activity.pickPhoto();
			break;

		case 1:
		    activity.takePhoto();
			break;
		}
	}
}
