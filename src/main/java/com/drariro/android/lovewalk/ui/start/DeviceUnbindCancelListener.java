/*
 * Ignores the negative button of the unbind-all dialog; the dialog closes by itself and no device
 * is touched.
 */
package com.drariro.android.lovewalk.ui.start;

import android.content.DialogInterface;

class DeviceUnbindCancelListener implements DialogInterface.OnClickListener {

    final DeviceActionDialogListener parent;

    DeviceUnbindCancelListener(final DeviceActionDialogListener parent) {
        this.parent = parent;
    }

    public void onClick(final DialogInterface dialog, final int which) {
    }
}
