/*
 * Handles the choice from the long-press menu by opening a confirmation dialog: item 0 confirms
 * deleting one row, and every other item confirms deleting all rows. It passes itself to each
 * button listener, so they reach the activity through parent.parent and the delete listener gets
 * the stored position.
 */
package com.drariro.android.lovewalk.ui.start;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.drariro.android.lovewalk.R;

class DeviceMenuClickListener implements DialogInterface.OnClickListener{

	final DeviceLongClickListener parent;
	private final int position;
	
	DeviceMenuClickListener(DeviceLongClickListener parent,int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the tapped item index; default covers index 1 and any other value.
		switch (which) {
		case 0: // 删除一个
			new AlertDialog.Builder(parent.activity).setTitle(parent.activity.getString(R.string.title_dialog))
					.setMessage(parent.activity.getString(R.string.device_delete_confruim))
					.setPositiveButton(parent.activity.getString(R.string.confruim),
							new DeleteConfirmListener(this, position))
					.setNegativeButton(parent.activity.getString(R.string.cancle),
							new CancelListener(this)).show();
			break;
		// 删除所有
		default:
			// For delete-all the negative button uses WNoOpDialogListener instead of
			// CancelListener.
			new AlertDialog.Builder(parent.activity).setTitle(parent.activity.getString(R.string.title_dialog))
					.setMessage(parent.activity.getString(R.string.all_device_delete_confruim))
					.setPositiveButton(parent.activity.getString(R.string.confruim),
							new ClearConfirmListener(this))
					.setNegativeButton(parent.activity.getString(R.string.cancle),
							new WNoOpDialogListener(this)).show();
			break;

		}
	}

}
