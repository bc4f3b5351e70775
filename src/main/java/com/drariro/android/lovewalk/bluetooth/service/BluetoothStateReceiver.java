/*
 * Links adapter power changes back to BluetoothService by reading the previous and new states from
 * the intent extras and reacting to two transitions only. A change from turning on to on starts
 * the listen thread through init. A change from turning off to off may call enable, which later
 * leads back to the first case.
 */
package com.drariro.android.lovewalk.bluetooth.service;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

class BluetoothStateReceiver extends BroadcastReceiver
{

    /**
     * Gives access to the service's log tag, adapter and init. That service also registers and
     * unregisters this receiver.
     */
    final BluetoothService service;

    BluetoothStateReceiver(BluetoothService bluetoothservice)
    {
        super();
        service = bluetoothservice;
    }

    public void onReceive(Context context, Intent intent)
    {
        String s = intent.getAction();
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(s))
        {
            Log.v(service.tag2, (new StringBuilder("bluetooth changed: ")).append(s).toString());
            // Missing state extras read as 0, which matches neither transition, so such broadcasts
            // are ignored.
            Bundle bundle = intent.getExtras();
            int i = bundle.getInt(BluetoothAdapter.EXTRA_PREVIOUS_STATE);
            int j = bundle.getInt(BluetoothAdapter.EXTRA_STATE);
            // The listen thread starts only once the adapter is fully on.
            if (BluetoothAdapter.STATE_TURNING_ON == i && BluetoothAdapter.STATE_ON == j)
            {
                Toast.makeText(service, service.getString(R.string.bt_listening), Toast.LENGTH_SHORT).show();
                Log.d(service.tag2, service.getString(R.string.bt_listening));
                service.init();
            } else
            if (BluetoothAdapter.STATE_TURNING_OFF == i && BluetoothAdapter.STATE_OFF == j)
            {
                // This branch runs on turning off to off. The adapter is re-enabled
                // only when CheckBt is true, and it defaults to true as in the settings screen.
                android.content.SharedPreferences sharedpreferences = service.getSharedPreferences("com.drariro.android.lovewalk_preferences", Context.MODE_PRIVATE);
                // This is the same preference file that StepService reads for the user name and
                // saved step counts.
                if (sharedpreferences.getBoolean("CheckBt", true))
                {
                    Toast.makeText(service, service.getString(R.string.bt_turning_on_again), Toast.LENGTH_SHORT).show();
                    Log.d(service.tag2, service.getString(R.string.bt_turning_on_again));
                    service.adapter.enable();
                }
            }
        }
    }
}
