/*
 * Positive button for the delete-all dialog: it calls deleteDevice(null), empties the visible
 * deviceList, refreshes deviceAdapter and shows a success toast, reaching the activity through
 * parent.parent.
 */
package com.drariro.android.lovewalk.ui.start;

import android.content.DialogInterface;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

class ClearConfirmListener implements DialogInterface.OnClickListener {
	
    
	final DeviceMenuClickListener parent;

    ClearConfirmListener(DeviceMenuClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Passes null here, whereas the single-delete path passes selectedName.
		parent.parent.activity.deleteDevice(null);
		parent.parent.activity.deviceList.clear();
		parent.parent.activity.deviceAdapter.notifyDataSetChanged();
		Toast.makeText(parent.parent.activity, parent.parent.activity.getString(R.string.delete_all_device_success), Toast.LENGTH_SHORT)
				.show();
	}
};
