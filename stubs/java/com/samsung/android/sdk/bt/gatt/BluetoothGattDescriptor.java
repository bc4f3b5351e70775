package com.samsung.android.sdk.bt.gatt;

import java.util.UUID;

/**
 * Stand-in for the Samsung BLE SDK's GATT descriptor (such as a characteristic's client
 * configuration, where ENABLE_NOTIFICATION_VALUE turns notifications on).
 */
public class BluetoothGattDescriptor {
    public static final byte[] ENABLE_NOTIFICATION_VALUE = {0x01, 0x00};

    private final UUID uuid;
    private volatile byte[] value;
    BluetoothGattCharacteristic characteristic;

    public BluetoothGattDescriptor(UUID uuid) {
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

    public BluetoothGattCharacteristic getCharacteristic() {
        return characteristic;
    }
}
