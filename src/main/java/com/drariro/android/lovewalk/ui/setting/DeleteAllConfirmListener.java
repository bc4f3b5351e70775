/*
 * Positive button of the delete-all dialog: clears the saved devices in storage and on screen,
 * then shows a notice.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.content.DialogInterface;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

class DeleteAllConfirmListener implements DialogInterface.OnClickListener {
    final DeleteOptionsClickListener owner;


    DeleteAllConfirmListener(DeleteOptionsClickListener deleteOptionsClickListener) {
        this.owner = deleteOptionsClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The activity is reached through two owners: DeleteOptionsClickListener, then
        // DeviceItemLongClickListener. Null is passed where the single-item delete passes an
        // address.
        owner.owner.activity.deleteSavedDevice(null);
        // The list is cleared after the storage call, and the adapter refreshes only after that.
        owner.owner.activity.savedDeviceList.clear();
        owner.owner.activity.savedDeviceAdapter
                .notifyDataSetChanged();
        Toast.makeText(owner.owner.activity,
                owner.owner.activity.getString(R.string.remind_msg), Toast.LENGTH_SHORT).show();

    }
}
