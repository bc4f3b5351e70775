/*
 * Handles the choice made in a device row's long-press action list by opening a second
 * confirmation dialog. Choice 0 asks to confirm deleting the pressed device and hands the row
 * position to the delete listener. Every other choice asks to confirm unbinding all devices. The
 * confirm and cancel listeners receive this object, so they reach the activity through
 * parent.activity.
 */
package com.drariro.android.lovewalk.ui.start;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.drariro.android.lovewalk.R;

class DeviceActionDialogListener implements DialogInterface.OnClickListener {

    final DeviceItemLongClickListener parent;

    /**
     * Row index of the long-pressed item in the activity's shown list, passed on so the delete can
     * remove that row.
     */
    private final int position;

    DeviceActionDialogListener(final DeviceItemLongClickListener parent, final int position) {
        this.parent = parent;
        this.position = position;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        switch (which) {
        // Although it is written first, default still runs only when which is not 0. With the
        // two-item list, index 1 (unbind) lands here.
        default:
            new AlertDialog.Builder(parent.activity)
                    .setTitle(
                            parent.activity
                                    .getString(R.string.dialog_text_title))
                    .setMessage(
                            parent.activity
                                    .getString(R.string.unbind_all_confirm))
                    .setPositiveButton(
                            parent.activity
                                    .getString(R.string.btn_device_caozuo),
                            new DeviceUnbindConfirmListener(this))
                    .setNegativeButton(
                            parent.activity
                                    .getString(R.string.btn_im_delete_caozuo),
                            new DeviceUnbindCancelListener(this)).show();
            break;
        case 0:
            new AlertDialog.Builder(parent.activity)
                    .setTitle(
                            parent.activity
                                    .getString(R.string.dialog_text_title))
                    .setMessage(
                            parent.activity
                                    .getString(R.string.delete_device_message))
                    .setPositiveButton(
                            parent.activity
                                    .getString(R.string.btn_device_caozuo),
                            new DeviceDeleteConfirmListener(this, position))
                    .setNegativeButton(
                            parent.activity
                                    .getString(R.string.btn_im_delete_caozuo),
                            new DeviceCancelListener(this)).show();
            break;
        }
    }
}
