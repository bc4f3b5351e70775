/*
 * Runs on the UI thread to add one scanned BLE device and its current name to the activity.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.bluetooth.BluetoothDevice;

class ScanResultRunnable implements Runnable {

    private final BluetoothDevice device;
    final BleScanHandler owner;

    ScanResultRunnable(BleScanHandler bleScanHandler, BluetoothDevice d) {
        this.owner = bleScanHandler;
        this.device = d;
    }

    @Override
    public void run() {
        owner.activity.addScannedDevice(device, device.getName());
    }
}
