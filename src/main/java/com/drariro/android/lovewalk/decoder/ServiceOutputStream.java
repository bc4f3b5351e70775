/*
 * OutputStream that forwards every write to the service's sendData without buffering. A single
 * byte becomes a one-element array, a whole array is passed as given, and a range is logged in hex
 * and then copied into a new array of count bytes.
 */
package com.drariro.android.lovewalk.decoder;

import android.util.Log;

import com.drariro.android.lovewalk.bluetooth.format.ByteHexFormatter;

import java.io.OutputStream;

 class ServiceOutputStream extends OutputStream {
	final ServiceStreams owner;

	 ServiceOutputStream(ServiceStreams me) {
		owner = me;
	}

	public void write(int b) {
		byte[] values = new byte[1];
		values[0] = (byte) b;
		owner.service.sendData(values);
	}
	
	public void write(byte[] buffer) {
		owner.service.sendData(buffer);
	}

	public void write(byte[] buffer, int offset, int count) {
		Log.e("ddddd", "Write: " +  ByteHexFormatter.bytesToHexRange(buffer, offset, count));
		byte[] values = new byte[count];
		for (int i=0; i<count; i++) {
			values[i] = buffer[offset+i];
		}
		owner.service.sendData(values);
	}
}
