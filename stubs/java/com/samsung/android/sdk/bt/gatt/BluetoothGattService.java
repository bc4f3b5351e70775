package com.samsung.android.sdk.bt.gatt;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Samsung BLE SDK's GATT service: a device's service with its characteristics.
 * The device stand-in builds it (constructor, addCharacteristic); the app looks characteristics up.
 */
public class BluetoothGattService {
    private final UUID uuid;
    private final List<BluetoothGattCharacteristic> characteristics = new ArrayList<>();
    /** The device that has this service (set when it connects). */
    volatile BluetoothDevice device;

    public BluetoothGattService(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }

    public void addCharacteristic(BluetoothGattCharacteristic characteristic) {
        characteristic.service = this;
        characteristics.add(characteristic);
    }

    public BluetoothGattCharacteristic getCharacteristic(UUID uuid) {
        for (BluetoothGattCharacteristic characteristic : characteristics) {
            if (characteristic.getUuid().equals(uuid)) {
                return characteristic;
            }
        }
        return null;
    }
}
