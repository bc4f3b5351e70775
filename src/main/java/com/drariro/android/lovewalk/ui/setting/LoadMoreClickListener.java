/*
 * Shows ten more saved devices each time it is clicked. It rebuilds the visible list from the
 * first entry up to a clamped count.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.view.View;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

class LoadMoreClickListener implements View.OnClickListener {
	final DeviceActivity activity;

	LoadMoreClickListener(DeviceActivity deviceActivity) {
		this.activity = deviceActivity;
	}

	@Override
	public void onClick(View v) {
		/* 每次多加载10条记录 */
		activity.historyPage++;
		// Example: with 25 saved devices and historyPage going from 2 to 3, the count is 30. Since
		// 30 >= 25, it is clamped to 25 and hasMore becomes false.
		int pageNumber = activity.historyPage * 10;
		// The visible list is cleared first because showSavedDevices is called with the full count
		// rather than only the new rows.
		activity.savedDeviceList.clear();
		if (pageNumber >= activity.allSavedDevices.size()) {
			pageNumber = activity.allSavedDevices.size();
			activity.hasMore = false;
		}
		activity.showSavedDevices(pageNumber);
		activity.savedDeviceAdapter.notifyDataSetChanged();
		Toast.makeText(activity,
				String.valueOf(pageNumber)
						+ activity.getString(R.string.load_meg),
						Toast.LENGTH_LONG).show();
	}
}
