/*
 * Pairs the input and output streams of a service connection: outgoing bytes go straight to the
 * service, while incoming bytes arrive through enqueueBytes and wait in a shared list until
 * ServiceInputStream takes them. The lock object serves as a plain monitor for both sides.
 */
package com.drariro.android.lovewalk.decoder;

import android.util.Log;

import com.drariro.android.lovewalk.bluetooth.format.ByteHexFormatter;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ServiceStreams {
	Lock lock = null;
	List buffer = null;
	
	public InputStream inStream;
	public OutputStream outStream;
	MiACService service = null;

	public ServiceStreams(MiACService miACService) {
		service = miACService;
		inStream = new ServiceInputStream(this);
		outStream = new ServiceOutputStream(this);
		buffer = new ArrayList();
		lock = new ReentrantLock();
	}

	public void disconnect() {
		service.disconnect();
	}

	public void enqueueBytes(byte[] data) {
		Log.e("ccccc", "enter addBytes, synchronized: " +  ByteHexFormatter.bytesToHexRange(data, 0, data.length));
			synchronized(lock) {
			Log.e("ccccc", "addBytes: " +  ByteHexFormatter.bytesToHexRange(data, 0, data.length));
			for (int i=0; i<data.length; i++) {
				buffer.add(data[i]);
			}
	
			Log.e("ccccc", "notify in addBytes");
			// Wakes one reader waiting in ServiceInputStream; it is called while the monitor is
			// held, which notify requires.
			lock.notify();
		}
	}
}
