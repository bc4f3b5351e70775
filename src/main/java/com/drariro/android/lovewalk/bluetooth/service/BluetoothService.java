/*
 * Keeps a ListenThread running while the Bluetooth adapter is on. onCreate registers a
 * BluetoothStateReceiver for adapter state changes. It then either starts the thread at once or
 * enables the adapter, and the receiver calls init once the adapter reports on. init and onDestroy
 * share the listenThread field, and the status getters fall back to defaults while it is null.
 */
package com.drariro.android.lovewalk.bluetooth.service;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.bluetooth.handler.ToastHandler;
import com.drariro.android.lovewalk.bluetooth.handler.UiLogger;
import com.drariro.android.lovewalk.bluetooth.output.ListenThread;

public class BluetoothService extends LocalBluetoothService
{

	ListenThread listenThread;
    BluetoothAdapter adapter;
    String tag2 = "BluetoothService";
    BluetoothStateReceiver receiver;

    public BluetoothService()
    {
        receiver = null;
    }

    /**
     * Stops any previous thread before starting a new one, so repeated calls from onCreate and the
     * receiver leave a single listener. If stopping fails, the failure is logged and the new
     * thread still starts.
     */
    final void init()
    {
        if (listenThread != null)
        {
            try
            {
                Log.v(tag2, "to kill listenthread");
                listenThread.stopListening();
                Log.v("TAG", "kill listenthread good");
            }
            catch (Exception exception)
            {
                Log.v("TAG", "kill listenthread error");
            }
        }
        listenThread = new ListenThread(this);
        listenThread.start();
    }

    public void onCreate()
    {
        super.onCreate();
        adapter = BluetoothAdapter.getDefaultAdapter();
        Log.d(tag2, getString(R.string.bt_service_started));
        receiver = new BluetoothStateReceiver(this);
        registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        // The handler is bound to the looper of the thread running onCreate, so toasts sent
        // through it show on that thread.
        UiLogger.setHandler(new ToastHandler(Looper.myLooper(), getApplicationContext()));
        if (!adapter.isEnabled())
        {
            Toast.makeText(this, getString(R.string.bt_turning_on), Toast.LENGTH_SHORT).show();
            Log.d(tag2, getString(R.string.bt_turning_on));
            adapter.enable();
        } else
        {
            init();
        }
    }

    public void onDestroy()
    {
        super.onDestroy();
        // Asks the system to start this service again while it is being torn down.
        startService(new Intent(this, com.drariro.android.lovewalk.bluetooth.service.BluetoothService.class));
        unregisterReceiver(receiver);
        if (listenThread != null)
        {
            try
            {
                listenThread.stopListening();
            }
            catch (Exception exception)
            {
                Log.v(tag2, "kill listenthread error");
            }
            listenThread = null;
        }
    }

    /**
     * Returns 0 while no listen thread exists, and getDeviceName returns null in that case.
     */
    int getConnectionStatus()
    {
        return listenThread == null ? 0 : listenThread.getConnectionStatus();
    }

    String getDeviceName()
    {
        return listenThread == null ? null : listenThread.getDeviceName();
    }

    public int onStartCommand(Intent intent, int i, int j)
    {
        // The system recreates the service after killing it.
        return START_STICKY;
    }

}
