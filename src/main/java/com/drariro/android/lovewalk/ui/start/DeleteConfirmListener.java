/*
 * Positive button for the single-device delete dialog: it deletes the selected device, removes its
 * row, refreshes the list and shows a toast.
 */
package com.drariro.android.lovewalk.ui.start;

import android.content.DialogInterface;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	/**
	 * Index into deviceList of the row that was long-pressed.
	 */
	private final int position;
	final DeviceMenuClickListener parent;
	
    DeleteConfirmListener(DeviceMenuClickListener parent,int position) {
		this.parent = parent;
		this.position = position;
	}
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// selectedName was set at the long-press and position comes from the same press, so both
		// refer to one row.
		parent.parent.activity.deleteDevice(parent.parent.activity.selectedName);
		parent.parent.activity.deviceList.remove(position);
		parent.parent.activity.deviceAdapter.notifyDataSetChanged();
		Toast.makeText(parent.parent.activity, parent.parent.activity.getString(R.string.delete_device_success),Toast.LENGTH_SHORT)
				.show();
	}
};
