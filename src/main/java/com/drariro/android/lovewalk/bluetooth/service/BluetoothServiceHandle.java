/*
 * Represents one connected BLE device as a pair of byte streams. Bytes passed to addBytes queue in
 * buffer until DeviceInputStream reads them. Writes to DeviceOutputStream go to the service's
 * writeC1 for this device. buffer holds boxed Byte values and is guarded by the monitor of lock:
 * readers wait on it and addBytes notifies it.
 */
package com.drariro.android.lovewalk.bluetooth.service;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.drariro.android.lovewalk.bluetooth.format.ByteHexFormatter;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class BluetoothServiceHandle {
	Lock lock = null;
	List buffer = null;
	MiBLEService service = null;
	
	public BluetoothDevice device = null;
	
	/**
	 * The streams are built before the constructor assigns lock and buffer. They hold only this
	 * handle and read those fields later, at call time.
	 */
	public InputStream inputStream = new DeviceInputStream(this);
	public OutputStream outputStream = new DeviceOutputStream(this);
	
	public BluetoothServiceHandle(MiBLEService service, BluetoothDevice device) {
		this.service = service;
		this.device = device;
		
		buffer = new ArrayList();
		lock = new ReentrantLock();
	}
	
	public BluetoothDevice getDevice(){
		return device;
	}
	

	
	public void addBytes(byte[] bytes) {
		Log.e("ccccc", "enter addBytes, synchronized: " + ByteHexFormatter.bytesToHexRange(bytes, 0, bytes.length));
		// Synchronizes on the Lock object's own monitor instead of calling lock(), matching the
		// wait in DeviceInputStream. notify wakes a single waiting reader.
		synchronized (lock) {
			Log.e("ccccc", "addBytes: " + ByteHexFormatter.bytesToHexRange(bytes, 0, bytes.length));
			for (int i = 0; i < bytes.length; i++) {
				buffer.add(bytes[i]);
			}
			
			Log.e("ccccc", "notify in addBytes");
			lock.notify();
		}
	}
	
	public void disconnect() {
		service.disconnect(device);
	}
}
