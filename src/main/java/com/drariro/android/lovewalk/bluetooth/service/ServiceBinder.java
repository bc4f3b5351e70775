package com.drariro.android.lovewalk.bluetooth.service;

import android.os.Binder;

/**
 * Gives in-process clients a reference to the LocalBluetoothService that created it.
 */
public class ServiceBinder extends Binder {
	final LocalBluetoothService service;

	public ServiceBinder(LocalBluetoothService service) {
		this.service = service;
	}
}
