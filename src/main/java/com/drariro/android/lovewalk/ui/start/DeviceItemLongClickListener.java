package com.drariro.android.lovewalk.ui.start;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.drariro.android.lovewalk.R;

import java.util.HashMap;

class DeviceItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final DeviceBindBLEActivity activity;

    DeviceItemLongClickListener(final DeviceBindBLEActivity activity) {
        this.activity = activity;
    }

    public boolean onItemLongClick(final AdapterView<?> parent,
            final View view, final int position, final long id) {
        // The name is saved on the activity so the later delete confirm can use it after the
        // dialogs close.
        activity.selectedName = (String) ((HashMap<?, ?>) activity.shownDevices
                .get(position)).get("btname");
        // Item order matters: index 0 is delete and index 1 is unbind, matching the which cases in
        // the dialog listener.
        String[] strs = new String[] { activity
                .getString(R.string.delete_device),
                activity.getString(R.string.menu_device_unbind) };
        // 对话框
        // 动作开关
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.dialog_text_title))
                .setItems(strs, new DeviceActionDialogListener(this, position))
                .show();
        // Returning true consumes the long press so a normal item click does not also fire.
        return true;
    }
}
