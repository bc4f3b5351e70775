/*
 * Does nothing when the delete dialog's negative button is pressed. The AlertDialog closes by
 * itself and the device list is left unchanged.
 */
package com.drariro.android.lovewalk.ui.start;

import android.content.DialogInterface;

class DeviceCancelListener implements DialogInterface.OnClickListener {

    final DeviceActionDialogListener parent;

    DeviceCancelListener(final DeviceActionDialogListener parent) {
        this.parent = parent;
    }

    public void onClick(final DialogInterface dialog, final int which) {
    }
}
