package com.samsung.android.sdk.bt.gatt;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Samsung BLE SDK's GATT characteristic: a value with its descriptors.
 */
public class BluetoothGattCharacteristic {
    private final UUID uuid;
    private volatile byte[] value;
    private final List<BluetoothGattDescriptor> descriptors = new ArrayList<>();
    BluetoothGattService service;
    /** Set by BluetoothGatt.setCharacteristicNotification. */
    volatile boolean notifying;

    public BluetoothGattCharacteristic(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }

    public byte[] getValue() {
        return value;
    }

    public boolean setValue(byte[] value) {
        this.value = value;
        return true;
    }

    public void addDescriptor(BluetoothGattDescriptor descriptor) {
        descriptor.characteristic = this;
        descriptors.add(descriptor);
    }

    public List<BluetoothGattDescriptor> getDescriptors() {
        return descriptors;
    }

    public BluetoothGattDescriptor getDescriptor(UUID uuid) {
        for (BluetoothGattDescriptor descriptor : descriptors) {
            if (descriptor.getUuid().equals(uuid)) {
                return descriptor;
            }
        }
        return null;
    }
}
