/*
 * Each press shows ten more devices: page goes up by one, deviceList is cleared and refilled
 * through loadDevices with the new count, and a toast shows that count.
 */
package com.drariro.android.lovewalk.ui.start;

import android.view.View;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

class LoadMoreClickListener implements View.OnClickListener{
	final DeviceBlueActivity activity;

	LoadMoreClickListener(DeviceBlueActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.page = activity.page + 1;
		// Example: page 3 gives end 30; if allDevices holds 25, end drops to 25 and hasMore
		// becomes false.
		int end = activity.page * 10; //每次多加10条
		// Cleared first, so loadDevices(end) starts from an empty list.
		activity.deviceList.clear();
		if (end >= activity.allDevices.size()) { 
			end = activity.allDevices.size();
			activity.hasMore = false;
		}
		activity.loadDevices(end);
		activity.deviceAdapter.notifyDataSetChanged();
		Toast.makeText(activity, end+activity.getString(R.string.toast_5),
				Toast.LENGTH_LONG).show();
	}

}
