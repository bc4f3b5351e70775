package com.drariro.android.lovewalk.bluetooth.service;

/**
 * Gives in-process clients a reference to the LocalBluetoothService that created it, and answers
 * IBluetoothService for it.
 */
public class ServiceBinder extends BluetoothServiceStub {
	final LocalBluetoothService service;

	public ServiceBinder(LocalBluetoothService service) {
		this.service = service;
	}

	@Override
	public int getConnectionStatus() {
		return service.getConnectionStatus();
	}

	@Override
	public String getDeviceName() {
		return service.getDeviceName();
	}
}
