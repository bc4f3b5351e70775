/*
 * InputStream over a BluetoothServiceHandle's buffer: each read blocks on the handle's lock until
 * addBytes queues data, then takes bytes from the head of the list.
 */
package com.drariro.android.lovewalk.bluetooth.service;

import android.util.Log;

import java.io.InputStream;

class DeviceInputStream extends InputStream {
	final BluetoothServiceHandle connection;
	
	DeviceInputStream(BluetoothServiceHandle connection) {
		this.connection = connection;
	}
	
	/**
	 * get and remove the head element in list
	 */
	@Override
	public int read() {
		int ret = -1;
		try {
			synchronized (connection.lock) {
				// Waits at most once. If still empty after waking, get(0) throws; any exception,
				// including an interrupted wait, is swallowed and -1 is returned.
				if (connection.buffer.size() == 0) {
					connection.lock.wait();
				}
				ret = ((Byte)connection.buffer.get(0)) & 0xFF;
				connection.buffer.remove(0);
			}
			
		} catch (Exception e) {

		}
		return ret;
	}
	
	@Override
	public int read(byte[] outL) {
		int ret = -1;
		try {
			synchronized (connection.lock) {
				if (connection.buffer.size() == 0) {
					Log.e("ccccc", "wait in read");
					connection.lock.wait();
				}
				// Copies at most outL.length bytes. For example, 20 queued bytes and a 16-byte
				// array return 16 and leave 4 queued.
				ret = Math.min(connection.buffer.size(), outL.length);
				Log.e("ccccc", "read after wait: " + ret);
				for (int i = 0; i < ret; i++) {
					outL[i] = (Byte)connection.buffer.get(i);
				}
				
				connection.buffer.subList(0, ret).clear();
			}
			
		} catch (Exception e) {

		}
		return ret;
	}
}
