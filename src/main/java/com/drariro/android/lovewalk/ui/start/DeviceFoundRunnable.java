/*
 * Adds one device to the activity's list on the UI thread, using the name the BluetoothDevice
 * itself reports rather than a broadcast extra.
 */
package com.drariro.android.lovewalk.ui.start;

import android.bluetooth.BluetoothDevice;

class DeviceFoundRunnable implements Runnable {
    private final BluetoothDevice device;

    final DeviceFoundHandler outerHandler;

    DeviceFoundRunnable(final DeviceFoundHandler outerHandler,
            final BluetoothDevice device) {
        this.outerHandler = outerHandler;
        this.device = device;
    }

    public void run() {
        outerHandler.activity.addFoundDevice(device, device.getName());
    }
}
