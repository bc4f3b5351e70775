/*
 * Click handler that closes the BLE device screen by finishing its activity.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.view.View;

class FinishClickListener implements View.OnClickListener {


    final DeviceActivityBLE activity;

    FinishClickListener(DeviceActivityBLE deviceActivityble) {
        this.activity = deviceActivityble;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
