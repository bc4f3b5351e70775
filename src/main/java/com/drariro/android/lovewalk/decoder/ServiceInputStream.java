/*
 * InputStream over the byte queue held by ServiceStreams. A reader holds the shared lock's
 * monitor, waits on it while the queue is empty, then removes bytes from the front; enqueueBytes
 * fills the queue and notifies. Any exception, including interruption during the wait, makes a
 * read return -1.
 */
package com.drariro.android.lovewalk.decoder;

import android.util.Log;

import java.io.InputStream;

 class ServiceInputStream extends InputStream {
	final ServiceStreams owner;
	
	 ServiceInputStream(ServiceStreams me) {
		owner = me;
	}
	
    public int read() {
    	byte ret;
    	try {
	        synchronized(owner.lock) {
	            if (owner.buffer.size()==0) owner.lock.wait();
	        	ret = (Byte)owner.buffer.get(0);
	            owner.buffer.remove(0);
	        }
    	} catch (Exception e) {
    		ret = -1;
            return ret;
    	}

    	// Masking maps a queued byte into 0 to 255, so a data byte 0xFF is not mistaken for the -1
    	// end value.
    	return ret & 0xFF;
    }

    /**
     * Drains queued bytes into buffer, up to its length; any remaining bytes stay queued.
     */
    public int read(byte[] buffer) {
    	int sz = 0;
    	try {
	        synchronized(owner.lock) {
	        	if (owner.buffer.size()==0) {
	        		Log.e("ccccc", "wait in read");
	        		owner.lock.wait();
	        	}
	        	sz = Math.min(owner.buffer.size(), buffer.length);
	        	Log.e("ccccc", "read after wait: "+ sz);
	        	for (int i=0; i<sz; i++) {
	                buffer[i] = (Byte)owner.buffer.get(i);
	        	}
	        	for (int i=0; i<sz; i++) {
	        		owner.buffer.remove(0);
	        	}
	        }
    	} catch (Exception e) {
    		sz = -1;
    		return sz;
    	}
    	return sz;
    }
}
