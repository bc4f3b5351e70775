package com.drariro.android.lovewalk.ui.setting;

import android.content.DialogInterface;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

// 确认删除当前项
class DeleteOneConfirmListener implements DialogInterface.OnClickListener {
    final DeleteOptionsClickListener owner;
    private final int position;

    DeleteOneConfirmListener(DeleteOptionsClickListener deleteOptionsClickListener, int position) {
        this.owner = deleteOptionsClickListener;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The stored record is deleted by address while the row is removed by position, so both
        // must refer to the same device.
        owner.owner.activity.deleteSavedDevice(owner.owner.activity.selectedDeviceAddress);
        owner.owner.activity.savedDeviceList
                .remove(position);
        owner.owner.activity.savedDeviceAdapter
                .notifyDataSetChanged();
        Toast.makeText(owner.owner.activity,
                owner.owner.activity.getString(R.string.delete_toast), Toast.LENGTH_SHORT).show();

    }
}
