/*
 * Hands the bound BLE service to DeviceBindBLEActivity. On connect it stores the service taken
 * from the binder and registers the activity's callback with it. On disconnect it clears the
 * stored reference.
 */
package com.drariro.android.lovewalk.ui.start;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.drariro.android.lovewalk.bluetooth.service.BleServiceBinder;

class BleServiceConnection
  implements ServiceConnection
{
  final DeviceBindBLEActivity activity;

  BleServiceConnection(DeviceBindBLEActivity deviceBindBLEActivity)
  {
    activity = deviceBindBLEActivity;
  }

  public void onServiceConnected(ComponentName componentName, IBinder iBinder)
  {
    // The binder must be a BleServiceBinder or this cast throws.
    activity.bleService = ((BleServiceBinder)iBinder).getService();
    Log.d("BLEDEBUG", "onServiceConnected mService= " + String.valueOf(activity.bleService));
    activity.bleService.setActivityHandler(activity.callback);
  }

  public void onServiceDisconnected(ComponentName componentName)
  {
    activity.bleService = null;
  }
}
