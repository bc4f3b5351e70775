package com.samsung.android.sdk.bt.gatt;

import android.bluetooth.BluetoothProfile;
import android.content.Context;

/**
 * Stand-in for the Samsung BLE SDK's entry point (com.samsung.android.sdk.bt.gatt, which no registry
 * serves). A device link is not rebuilt: getProfileProxy hands a BluetoothGatt to the listener, and
 * that BluetoothGatt talks to {@link #remote}, the seam a device stand-in fills.
 */
public final class BluetoothGattAdapter {
    public static final int GATT = 7;

    /** What answers scans, connections and writes in place of the radio; null: no device in range. */
    public static volatile GattRemote remote;

    public static boolean getProfileProxy(Context context, BluetoothProfile.ServiceListener listener,
            int profile) {
        if (profile != GATT) {
            return false;
        }
        listener.onServiceConnected(GATT, new BluetoothGatt());
        return true;
    }
}
