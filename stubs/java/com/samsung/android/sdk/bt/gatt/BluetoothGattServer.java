package com.samsung.android.sdk.bt.gatt;

/**
 * Stand-in for the Samsung BLE SDK's GATT server: only the type of a field (MiBLEService.gattServer)
 * that nothing assigns or calls.
 */
public class BluetoothGattServer {
}
