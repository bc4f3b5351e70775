/*
 * Carries out a confirmed delete of one device. deleteDevice gets the name the long press stored
 * in selectedName, then the pressed row is dropped from shownDevices and the list is refreshed
 * before a success toast.
 */
package com.drariro.android.lovewalk.ui.start;

import android.content.DialogInterface;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

class DeviceDeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeviceActionDialogListener parent;

    private final int position;

    DeviceDeleteConfirmListener(final DeviceActionDialogListener parent, final int position) {
        this.parent = parent;
        this.position = position;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        // 删除设备
        parent.parent.activity.deleteDevice(parent.parent.activity.selectedName);
        // 删除设备后设备列表同步删除
        parent.parent.activity.shownDevices.remove(position);
        parent.parent.activity.deviceAdapter.notifyDataSetChanged();

        Toast.makeText(parent.parent.activity,
                parent.parent.activity.getString(R.string.delete_device_success),
                Toast.LENGTH_SHORT).show();
    }
}
