/*
 * Carries out a confirmed unbind of all devices. deleteDevice is called with null instead of a
 * name, then every shown row is cleared and the list is refreshed before a toast.
 */
package com.drariro.android.lovewalk.ui.start;

import android.content.DialogInterface;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

class DeviceUnbindConfirmListener implements DialogInterface.OnClickListener {

    final DeviceActionDialogListener parent;

    DeviceUnbindConfirmListener(final DeviceActionDialogListener parent) {
        this.parent = parent;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        parent.parent.activity.deleteDevice(null);

        // 列表项同步删除
        parent.parent.activity.shownDevices.clear();
        parent.parent.activity.deviceAdapter.notifyDataSetChanged();
        Toast.makeText(parent.parent.activity,
                parent.parent.activity.getString(R.string.btn_device_caozuo),
                Toast.LENGTH_SHORT).show();
    }
}
