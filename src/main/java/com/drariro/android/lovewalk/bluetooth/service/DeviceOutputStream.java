/*
 * OutputStream that sends each write straight to the service's writeC1 for the handle's device,
 * one call per write and with no buffering.
 */
package com.drariro.android.lovewalk.bluetooth.service;

import android.util.Log;

import com.drariro.android.lovewalk.bluetooth.format.ByteHexFormatter;

import java.io.OutputStream;

class DeviceOutputStream extends OutputStream {
	final BluetoothServiceHandle connection;
	
	DeviceOutputStream(BluetoothServiceHandle connection) {
		this.connection = connection;
	}
	
	@Override
	public void write(int oneByte) {
		byte[] buffer = new byte[1];
		buffer[0] = (byte)oneByte;
		connection.service.writeC1(connection.device, buffer);
	}
	
	@Override
	public void write(byte[] buffer) {
		connection.service.writeC1(connection.device, buffer);
	}

	@Override
	public void write(byte[] b, int off, int len) {
		Log.e("ddddd", "Write: " + ByteHexFormatter.bytesToHexRange(b, off, len));
		// Copies the slice into a new array because writeC1 takes a whole array. For example, off
		// 2 and len 3 send b[2], b[3] and b[4].
		byte[] newOne = new byte[len];
		for (int i = 0; i < newOne.length; i++) { 
			newOne[i] = b[off + i];
		}
		
		connection.service.writeC1(connection.device, newOne);
	}
}
