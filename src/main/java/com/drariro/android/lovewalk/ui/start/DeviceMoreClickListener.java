/*
 * Shows the next page of devices. Each click advances pageIndex and refills shownDevices from
 * allDevices at ten rows per page, stopping at the end of the list.
 */
package com.drariro.android.lovewalk.ui.start;

import android.view.View;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

class DeviceMoreClickListener implements View.OnClickListener {

    final DeviceBindBLEActivity activity;

    DeviceMoreClickListener(final DeviceBindBLEActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View v) {
        activity.pageIndex = activity.pageIndex + 1;
        // For example, going from page 1 to page 2 gives endIndex 20; with 15 devices it is
        // clamped to 15 and hasMore turns false.
        int endIndex = activity.pageIndex * 10;
        // The shown list is cleared first, so only what showDevices adds afterwards is listed.
        activity.shownDevices.clear();
        if (endIndex >= activity.allDevices.size()) {
            endIndex = activity.allDevices.size();
            activity.hasMore = false;
        }
        activity.showDevices(endIndex);
        activity.deviceAdapter.notifyDataSetChanged();

        Toast.makeText(activity,
                endIndex + activity.getString(R.string.totel_num_show),
                Toast.LENGTH_LONG).show();
    }

}
