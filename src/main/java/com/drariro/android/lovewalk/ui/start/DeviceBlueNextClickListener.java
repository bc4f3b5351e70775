/*
 * Moves from the Bluetooth screen to DeviceTypeActivity and finishes the current screen, so Back
 * does not return to it.
 */
package com.drariro.android.lovewalk.ui.start;

import android.content.Intent;
import android.view.View;

class DeviceBlueNextClickListener implements View.OnClickListener {
    final DeviceBlueActivity activity;
    DeviceBlueNextClickListener(final DeviceBlueActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View v) {

        Intent intent = new Intent(activity, DeviceTypeActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

}
