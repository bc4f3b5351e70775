/*
 * Binder that hands in-process clients the MiBLEService instance it was created with.
 */
package com.drariro.android.lovewalk.bluetooth.service;

import android.os.Binder;

public class BleServiceBinder extends Binder {
	final MiBLEService service;

	public BleServiceBinder(MiBLEService service) {
		this.service = service;
	}
	
	public MiBLEService getService(){
		return this.service;
	}
}
