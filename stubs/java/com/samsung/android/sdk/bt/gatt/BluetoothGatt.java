package com.samsung.android.sdk.bt.gatt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Samsung BLE SDK's GATT client profile. A device link is not rebuilt: each call
 * goes to BluetoothGattAdapter.remote (see GattRemote), and what comes back reaches the registered
 * BluetoothGattCallback on one callback thread, in order, as the SDK's binder thread would.
 */
public class BluetoothGatt implements BluetoothProfile {
    private static final ExecutorService callbackThread = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "GattCallback");
        thread.setDaemon(true);
        return thread;
    });

    private volatile BluetoothGattCallback callback;
    /** The connected devices with their services. */
    private final Map<BluetoothDevice, List<BluetoothGattService>> connected = new ConcurrentHashMap<>();

    public boolean registerApp(BluetoothGattCallback callback) {
        this.callback = callback;
        return true;
    }

    public void unregisterApp() {
        callback = null;
    }

    public boolean startScan() {
        GattRemote remote = BluetoothGattAdapter.remote;
        if (remote != null) {
            callbackThread.execute(() -> remote.scan(this));
        }
        return true;
    }

    /**
     * Empty here, so devices the remote reports after this call still reach onScanResult; the SDK
     * stops scanning.
     */
    public void stopScan() {
    }

    public boolean connect(BluetoothDevice device, boolean autoConnect) {
        GattRemote remote = BluetoothGattAdapter.remote;
        callbackThread.execute(() -> {
            List<BluetoothGattService> services = remote == null ? null : remote.connect(this, device);
            if (services == null) {
                report(callback -> callback.onConnectionStateChange(device, 1, STATE_DISCONNECTED));
                return;
            }
            for (BluetoothGattService service : services) {
                service.device = device;
            }
            connected.put(device, services);
            report(callback -> callback.onConnectionStateChange(device, 0, STATE_CONNECTED));
        });
        return true;
    }

    public void cancelConnection(BluetoothDevice device) {
        callbackThread.execute(() -> {
            if (connected.remove(device) != null) {
                GattRemote remote = BluetoothGattAdapter.remote;
                if (remote != null) {
                    remote.disconnect(device);
                }
                report(callback -> callback.onConnectionStateChange(device, 0, STATE_DISCONNECTED));
            }
        });
    }

    public boolean discoverServices(BluetoothDevice device) {
        if (!connected.containsKey(device)) {
            return false;
        }
        // No request goes to the remote: the services came with connect, and onServicesDiscovered
        // follows at once with status 0, where the SDK asks the device for them.
        callbackThread.execute(() -> report(callback -> callback.onServicesDiscovered(device, 0)));
        return true;
    }

    public BluetoothGattService getService(BluetoothDevice device, UUID uuid) {
        for (BluetoothGattService service : connected.getOrDefault(device, new ArrayList<>())) {
            if (service.getUuid().equals(uuid)) {
                return service;
            }
        }
        return null;
    }

    public boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic,
            boolean enable) {
        characteristic.notifying = enable;
        return true;
    }

    public boolean writeDescriptor(BluetoothGattDescriptor descriptor) {
        // The value is not passed to the remote and the link is not checked, so success is
        // reported even with no device connected; the SDK writes the descriptor to the device.
        callbackThread.execute(() -> report(callback -> callback.onDescriptorWrite(descriptor, 0)));
        return true;
    }

    /** The value goes to the device whole (a long write). */
    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        BluetoothDevice device = characteristic.service.device;
        GattRemote remote = BluetoothGattAdapter.remote;
        if (remote == null || !connected.containsKey(device) || characteristic.getValue() == null) {
            return false;
        }
        remote.write(this, device, characteristic, characteristic.getValue().clone());
        return true;
    }

    // The device side (the seam): a device found by a scan, and a notification it sends.

    public void scanned(BluetoothDevice device, int rssi, byte[] scanRecord) {
        callbackThread.execute(() -> report(callback -> callback.onScanResult(device, rssi, scanRecord)));
    }

    /** Reaches the app only while it has notifications of this characteristic on. */
    public void notified(BluetoothGattCharacteristic characteristic, byte[] value) {
        callbackThread.execute(() -> {
            if (characteristic.notifying) {
                characteristic.setValue(value);
                report(callback -> callback.onCharacteristicChanged(characteristic));
            }
        });
    }

    private void report(java.util.function.Consumer<BluetoothGattCallback> call) {
        BluetoothGattCallback current = callback;
        if (current != null) {
            call.accept(current);
        }
    }

    // BluetoothProfile

    @Override
    public int getConnectionState(BluetoothDevice device) {
        return connected.containsKey(device) ? STATE_CONNECTED : STATE_DISCONNECTED;
    }

    @Override
    public List<BluetoothDevice> getConnectedDevices() {
        return new ArrayList<>(connected.keySet());
    }

    @Override
    public List<BluetoothDevice> getDevicesMatchingConnectionStates(int[] states) {
        List<BluetoothDevice> devices = new ArrayList<>();
        for (int state : states) {
            if (state == STATE_CONNECTED) {
                devices.addAll(connected.keySet());
            }
        }
        return devices;
    }

    // Hidden members of the platform's BluetoothProfile that android-all declares.

    public void onServiceConnected(IBinder service) {
    }

    public void onServiceDisconnected() {
    }

    public BluetoothAdapter getAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }
}
