/*
 * Opens an RFCOMM socket to a Bluetooth device off the UI thread. doInBackground calls connect,
 * which creates the socket for DeviceActivity.SERVICE_UUID, stores it in the activity's btSocket
 * and, once connect succeeds, starts an AcceptedConnectionThread on that socket. The result code
 * is 0 or 1 and goes to onPostExecute on the UI thread, which shows a toast only for 1.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

import java.io.IOException;

/**
 * 蓝牙连接后台任务
 */
public class BluetoothConnectTask extends AsyncTask<BluetoothDevice, Integer, Integer> {
    final DeviceActivity activity;

    public BluetoothConnectTask(DeviceActivity deviceActivity) {
        this.activity = deviceActivity;
    }

    /**
     * Set in connect on the worker thread and read later in showResult to put the device name in
     * the error toast.
     */
    BluetoothDevice device = null;

    /**
     * Only the first device passed to execute is used.
     */
    protected Integer connect(BluetoothDevice... paramsDev) {
        device = paramsDev[0];
        Integer result = 0;
        Log.d("BluetoothAuthActivity", device.toString());
        BluetoothSocket temp = null;
        try {
            temp = device.createRfcommSocketToServiceRecord(DeviceActivity.SERVICE_UUID);
            Log.d("BluetoothAuthActivity", "uuid = " + DeviceActivity.SERVICE_UUID);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The socket is stored on the activity before connecting, so it holds a reference even if
        // connect then fails.
        activity.btSocket = temp;
        if (activity.btSocket != null) {
            Log.d("BluetoothAuthActivity", "btsocket:" + activity.btSocket.toString());
            try {
                // Blocks until the connection succeeds or throws.
                activity.btSocket.connect();
                Log.d("BluetoothAuthActivity", "socket connection success");
                new com.drariro.android.lovewalk.bluetooth.output.AcceptedConnectionThread(activity.btSocket, activity).start();
            } catch (Exception e) {
                Log.e("BluetoothAuthActivity", "socket connection failed");
                e.printStackTrace();
                // The result is 1 only when connect or the thread start throws.
                result = 1;

            }

        }


        return result;
    }

    @Override
    protected Integer doInBackground(BluetoothDevice... params) {
        return connect(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        showResult(result);


    }

    protected void showResult(Integer result) {
        super.onPostExecute(result);

        // Result 0 returns quietly; any other value builds a message from the bt_connected text,
        // the device name and the socket-error text.
        switch (result) {
            case 0:
                return;
            default:
                String _info = activity.getString(R.string.bt_connected) + device.getName() + activity.getString(R.string.bt_define_socketerror);
                Toast.makeText(
                        activity,
                        _info,
                        Toast.LENGTH_SHORT)
                        .show();
                return;
        }


    }


}
