/*
 * Bound service that manages a Bluetooth LE link through the imported GATT library. onCreate
 * requests the GATT profile proxy with GattProfileListener, and until gatt is set the connect,
 * disconnect and scan paths return without acting. Connecting goes from connectTo or
 * connectLastDevice through connectDevice, which opens the loading screen, to connectGatt.
 * disconnect broadcasts the loading screen's finish action and cancels the link. writeC1 and
 * enableNotifications address the FFF1 and FFF2 characteristics of the FFF0 service.
 */
package com.drariro.android.lovewalk.bluetooth.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.bluetooth.output.AcceptedConnectionThread;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.ui.ped.LoadingBLEActivity;
import com.samsung.android.sdk.bt.gatt.BluetoothGatt;
import com.samsung.android.sdk.bt.gatt.BluetoothGattAdapter;
import com.samsung.android.sdk.bt.gatt.BluetoothGattCallback;
import com.samsung.android.sdk.bt.gatt.BluetoothGattCharacteristic;
import com.samsung.android.sdk.bt.gatt.BluetoothGattDescriptor;
import com.samsung.android.sdk.bt.gatt.BluetoothGattServer;
import com.samsung.android.sdk.bt.gatt.BluetoothGattService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class MiBLEService extends Service
{

    public static final UUID TX_POWER_UUID = UUID.fromString("00002a07-0000-1000-8000-00805f9b34fb");
    public static final UUID CUSTOM_SERVICE_UUID = UUID.fromString("f000fff0-0451-4000-b000-000000000000");
    public static final UUID CUSTOM_CHAR_C1_UUID = UUID.fromString("f000fff1-0451-4000-b000-000000000000");
    public static final UUID CUSTOM_CHAR_C4_UUID = UUID.fromString("f000fff4-0451-4000-b000-000000000000");
    public static final UUID DEVICE_INFO_SERVICE_UUID = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    public static final UUID MODEL_NAME_UUID = UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb");
    public static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final UUID SERVICE_FFF0_UUID = UUID.fromString("0000FFF0-0000-1000-8000-00805F9B34FB");
    public static final UUID CHAR_FFF1_UUID = UUID.fromString("0000FFF1-0000-1000-8000-00805F9B34FB");
    public static final UUID CHAR_FFF2_UUID = UUID.fromString("0000FFF2-0000-1000-8000-00805F9B34FB");
    private BluetoothAdapter bluetoothAdapter;
    public BluetoothGatt gatt;
    public BluetoothGattServer gattServer;
    Handler activityHandler;
    public boolean isConnected;
    /**
     * Returned from onBind, so bound clients reach this instance.
     */
    private final IBinder binder = new BleServiceBinder(this);
    private android.bluetooth.BluetoothProfile.ServiceListener profileListener;
    /**
     * The list is also the lock that connectGatt and disconnect synchronize on, and a connect is
     * issued only while it is empty.
     */
    public List pendingDevices;
    public AcceptedConnectionThread bleClient;
    BluetoothGattCallback gattCallback;
    BluetoothDevice connectedDevice;

    public MiBLEService()
    {
        bluetoothAdapter = null;
        gatt = null;
        gattServer = null;
        activityHandler = null;
        isConnected = false;
        profileListener = new GattProfileListener(this);
        pendingDevices = new ArrayList();
        bleClient = null;
        gattCallback = new GattCallback(this);
        connectedDevice = null;
    }

    /**
     * Skips a device whose GATT state is already connected. Otherwise it opens the loading
     * activity first and then calls connectGatt with false as the second argument.
     */
    private void connectDevice(BluetoothDevice bluetoothdevice)
    {
        if (gatt == null)
        {
            return;
        }
        if (gatt.getConnectionState(bluetoothdevice) == BluetoothProfile.STATE_CONNECTED)
        {
            Log.i("BLEDEBUG", "device already connected");
            Log.v("StepResult", "connectBLE: device already connected");
        } else
        {
            showLoadingActivity();
            Log.i("BLEDEBUG", "to connect device now");
            Log.v("StepResult", "connectBLE: mService.connect");
            connectGatt(bluetoothdevice, false);
        }
    }

    private void logDebug(String s)
    {
        Log.v("BLEDEBUG", s);
    }

    /**
     * The size check and the connect run under the pendingDevices lock, so they cannot interleave
     * with disconnect clearing the list. Nothing is sent while an entry is pending or gatt is
     * null.
     */
    public void connectGatt(BluetoothDevice bluetoothdevice, boolean flag)
    {
        synchronized (pendingDevices)
        {
            Log.v("StepResult", (new StringBuilder("MiBLEService.connect: ")).append(pendingDevices.size()).toString());
            if (pendingDevices.size() == 0 && gatt != null)
            {
                Log.v("StepResult", "MiBLEService.connect: to connect now");
                gatt.connect(bluetoothdevice, flag);
            }
        }
    }

    /**
     * Uses the first column of the last history row as the address, so with two rows it reads row
     * index 1. An empty history or a null address does nothing. getRemoteDevice throws on a
     * malformed address, which is logged and ends the call.
     */
    public void connectLastDevice()
    {
        ArrayList arraylist = (new LoveWalkDatabase()).getDeviceHistory(0, 2);
        BluetoothDevice bluetoothdevice;
        if (arraylist.size() > 0)
        {
            String s = ((String[])arraylist.get(-1 + arraylist.size()))[0];
            if (s != null)
            {
                Log.d("BLEDEBUG", s);
                try
                {
                    bluetoothdevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(s);
                    connectedDevice = bluetoothdevice;
                    connectDevice(bluetoothdevice);
                    return;
                }
                catch (Exception exception)
                {
                    Log.v("aaa", "invalid bluetooth address");
                    return;
                }
            }
        }
    }

    public void connectTo(BluetoothDevice bluetoothdevice)
    {
        connectedDevice = bluetoothdevice;
        connectDevice(connectedDevice);
    }

    /**
     * Closes the loading screen by broadcast first. It then empties the pending list and cancels
     * the link under the same lock that connectGatt uses, so no queued connect survives.
     */
    public void disconnect(BluetoothDevice bluetoothdevice)
    {
        if (gatt != null)
        {
            broadcastLoadingFinish();
            synchronized (pendingDevices)
            {
                Log.v("StepResult", (new StringBuilder("before clear: ")).append(pendingDevices.size()).toString());
                pendingDevices.clear();
                Log.v("StepResult", (new StringBuilder("cleared: ")).append(pendingDevices.size()).toString());
                gatt.cancelConnection(bluetoothdevice);
            }
            Log.d("BLEDEBUG", "MiBLEService disconnect called");
        }
    }

    /**
     * Clears connectedDevice after disconnecting, so a second call does nothing.
     */
    public void disconnectCurrent()
    {
        if (connectedDevice != null)
        {
            disconnect(connectedDevice);
            connectedDevice = null;
        }
    }

    public void discoverServices(BluetoothDevice bluetoothdevice)
    {
        gatt.discoverServices(bluetoothdevice);
    }

    /**
     * Reads the service and characteristic without null checks, so both must already be known for
     * the device. Each descriptor UUID is logged, then notifications are enabled locally. The
     * CLIENT_CONFIG descriptor, when present, is written with the enable value.
     */
    public void enableNotifications(BluetoothDevice bluetoothdevice)
    {
        BluetoothGattCharacteristic bluetoothgattcharacteristic = gatt.getService(bluetoothdevice, SERVICE_FFF0_UUID).getCharacteristic(CHAR_FFF2_UUID);
        new ArrayList();
        for (Iterator iterator = bluetoothgattcharacteristic.getDescriptors().iterator(); iterator.hasNext();)
        {
            Log.v("BLEDEBUG", (new StringBuilder("ddddd:      ")).append(((BluetoothGattDescriptor)iterator.next()).getUuid().toString()).toString());
        }

        boolean flag = gatt.setCharacteristicNotification(bluetoothgattcharacteristic, true);
        Log.v("BLEDEBUG", (new StringBuilder("enableNotiC4: ")).append(flag).toString());
        BluetoothGattDescriptor bluetoothgattdescriptor = bluetoothgattcharacteristic.getDescriptor(CLIENT_CONFIG_UUID);
        if (bluetoothgattdescriptor != null)
        {
            bluetoothgattdescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            boolean flag1 = gatt.writeDescriptor(bluetoothgattdescriptor);
            Log.v("BLEDEBUG", (new StringBuilder("writeDescriptor C4: ")).append(flag1).toString());
        }
    }

    public IBinder onBind(Intent intent)
    {
        return binder;
    }

    /**
     * Without a default adapter the profile proxy is never requested.
     */
    public void onCreate()
    {
        Log.d("BLEDEBUG", "onCreate()");
        if (bluetoothAdapter == null)
        {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null)
            {
                return;
            }
        }
        BluetoothGattAdapter.getProfileProxy(this, profileListener, BluetoothGattAdapter.GATT);
    }

    // Walks the advertisement's length/type records; type 1 carries the flags byte.
    public boolean isBroadcastOnly(byte bytes[])
    {
        boolean flag = false;
        int i = 0;
        // Each record is a length byte, a type byte and length-1 data bytes, and other types skip
        // their data. The first flags record with data ends the walk, returning true only when its
        // two lowest bits are both clear. For example, {2, 1, 0x04} gives true and {2, 1, 0x06}
        // gives false. A zero length stops the walk and returns false.
        while (i < bytes.length - 2)
        {
            byte length = bytes[i++];
            if (length == 0)
            {
                break;
            }
            switch (bytes[i++])
            {
            default:
                break;

            case 1:
                if (length >= 2)
                {
                    if ((bytes[i] & 3) <= 0)
                    {
                        flag = true;
                    }
                    return flag;
                }
                if (length == 1)
                {
                    // A type-1 record of length 1 has no data byte, so the walk moves straight to
                    // the next record.
                    continue;
                }
                break;
            }
            i += length - 1;
        }
        return flag;
    }

    /**
     * Closes and drops the client connection thread, and does nothing when none is held.
     */
    public void releaseBleClient()
    {
        if (bleClient != null)
        {
            bleClient.closeConnection();
            bleClient = null;
        }
    }

    /**
     * True starts a scan and false stops it; nothing happens while gatt is null.
     */
    public void scan(boolean flag)
    {
        if (gatt != null)
        {
            if (flag)
            {
                gatt.startScan();
            } else
            {
                gatt.stopScan();
            }
        }
    }

    public void setActivityHandler(Handler handler)
    {
        Log.d("BLEDEBUG", "Activity Handler set");
        activityHandler = handler;
    }

    void showLoadingActivity()
    {
        Intent intent = new Intent(this, LoadingBLEActivity.class);
        // A service context has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", getApplicationContext().getResources().getString(R.string.device_syncing));
        startActivity(intent);
    }

    void broadcastLoadingFinish()
    {
        // The intent carries only the action. It is sent at the start of disconnect and pairs with
        // showLoadingActivity in connectDevice.
        Intent intent = new Intent("LoadingActivityBLE.FINISH");
        sendBroadcast(intent);
    }

    /**
     * A missing service or characteristic is only logged. The write result is logged, not
     * returned.
     */
    public void writeC1(BluetoothDevice bluetoothdevice, byte bytes[])
    {
        BluetoothGattService bluetoothgattservice = gatt.getService(bluetoothdevice, SERVICE_FFF0_UUID);
        if (bluetoothgattservice == null)
        {
            logDebug("service0 service not found!");
        } else
        {
            BluetoothGattCharacteristic bluetoothgattcharacteristic = bluetoothgattservice.getCharacteristic(CHAR_FFF1_UUID);
            if (bluetoothgattcharacteristic == null)
            {
                logDebug("c1 charateristic not found!");
            } else
            {
                bluetoothgattcharacteristic.setValue(bytes);
                boolean flag = gatt.writeCharacteristic(bluetoothgattcharacteristic);
                Log.v("BLEDEBUG", (new StringBuilder("writeC1: ")).append(flag).toString());
            }
        }
    }
}
