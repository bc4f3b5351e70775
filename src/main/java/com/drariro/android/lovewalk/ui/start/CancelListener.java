/*
 * Negative button for the single-device delete dialog; its click does nothing, so the dialog
 * simply closes.
 */
package com.drariro.android.lovewalk.ui.start;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
	
    
	final DeviceMenuClickListener parent;

    CancelListener(DeviceMenuClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
};
