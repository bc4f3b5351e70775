/*
 * Connects the BLE device screen to its bound service. On connect it stores the service on the
 * activity and gives it the activity's scanHandler, so scan results are routed to BleScanHandler;
 * on disconnect it clears the stored reference.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.drariro.android.lovewalk.bluetooth.service.BleServiceBinder;

class BleServiceConnection implements ServiceConnection {
    final DeviceActivityBLE activity;

    BleServiceConnection(DeviceActivityBLE deviceActivityble) {
        this.activity = deviceActivityble;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder boundService) {
        // The cast only succeeds if the bound service returns a BleServiceBinder from onBind.
        activity.bleService = ((BleServiceBinder) boundService).getService();

        Log.d("BLEDEBUG", "onServiceConnected mService= " + activity.bleService);
        activity.bleService.setActivityHandler(activity.scanHandler);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.bleService = null;
    }
}
