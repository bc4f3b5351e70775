/*
 * Receives scan messages on the BLE device screen. For message code 25 it reads the found
 * BluetoothDevice from the message data and has the activity add it on the UI thread through
 * ScanResultRunnable. Codes 21, 23 and 24 are accepted without action.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class BleScanHandler extends Handler {
    final DeviceActivityBLE activity;

    BleScanHandler(DeviceActivityBLE deviceActivityble) {
        this.activity = deviceActivityble;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle res = msg.getData();
        switch (msg.what) {
            case 21:

                break;
            case 25:
                // 扫描到设备
                BluetoothDevice device = (BluetoothDevice) res
                        .getParcelable(BluetoothDevice.EXTRA_DEVICE);
                int rssi = res.getInt("RSSI");
                activity.runOnUiThread(new ScanResultRunnable(this, device));
                break;
            case 23:

                break;
            case 24:

                break;
            default:
                // Only codes outside the four listed cases reach the base Handler.
                super.handleMessage(msg);
        }
    }

}
