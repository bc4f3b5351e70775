package com.samsung.android.sdk.bt.gatt;

import android.bluetooth.BluetoothDevice;

import java.util.List;

/**
 * Not an SDK type: the seam of this GATT SDK stand-in, the remote side of the link. A device
 * stand-in sets BluetoothGattAdapter.remote to answer the app's BluetoothGatt calls. scan, connect
 * and disconnect come on the SDK's callback thread; write comes on the writer's thread.
 */
public interface GattRemote {
    /** A scan: report each device in range with gatt.scanned(device, rssi, scanRecord). */
    void scan(BluetoothGatt gatt);

    /** A connection request: the device's services, or null when it does not answer. */
    List<BluetoothGattService> connect(BluetoothGatt gatt, BluetoothDevice device);

    /** A characteristic write; the device answers with gatt.notified(characteristic, value). */
    void write(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattCharacteristic characteristic,
            byte[] value);

    /** The app closed the link. */
    void disconnect(BluetoothDevice device);
}
