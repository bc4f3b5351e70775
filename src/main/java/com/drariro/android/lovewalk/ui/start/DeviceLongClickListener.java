/*
 * A long press stores the row's "btname" in activity.selectedName and opens a two-item menu, which
 * DeviceMenuClickListener handles with the row's position.
 */
package com.drariro.android.lovewalk.ui.start;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.drariro.android.lovewalk.R;

class DeviceLongClickListener implements AdapterView.OnItemLongClickListener{
	final DeviceBlueActivity activity;

	DeviceLongClickListener(DeviceBlueActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.selectedName = (String) activity.deviceList.get(position).get("btname");
		// The order matters: index 0 deletes one device and index 1 deletes all, matching the
		// switch in DeviceMenuClickListener.
		final String items[] = { activity.getString(R.string.delete_device),activity.getString(R.string.delete_all_device)};
		new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.title_dialog)).setItems(items,
				new DeviceMenuClickListener(this,position)).show();
		// Returns false, so the long press is not reported as consumed.
		return false;
	}
}
