/*
 * Filters messages about discovered devices. Message 25 carries a BluetoothDevice in its data
 * bundle, which is handed to the UI thread through DeviceFoundRunnable. Messages 21, 23 and 24 are
 * dropped, and other codes go to the base Handler.
 */
package com.drariro.android.lovewalk.ui.start;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class DeviceFoundHandler extends Handler {
    final DeviceBindBLEActivity activity;

    DeviceFoundHandler(final DeviceBindBLEActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        Bundle data = msg.getData();
        switch (msg.what) {
        case 21:
        case 23:
        case 24:
            break;
        case 25:
            BluetoothDevice device = data
                    .getParcelable(BluetoothDevice.EXTRA_DEVICE);
            data.getInt("RSSI");
            // runOnUiThread makes addFoundDevice run on the UI thread, whatever looper this
            // handler was built on.
            activity.runOnUiThread(new DeviceFoundRunnable(this, device));
            break;
        default:
            super.handleMessage(msg);
            break;
        }
    }
}
