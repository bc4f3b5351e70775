/*
 * The contract shared by BluetoothServiceStub on the service side and BluetoothServiceProxy in
 * callers; each call may fail with RemoteException.
 */
package com.drariro.android.lovewalk.bluetooth.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Defines IPC method calls for the Bluetooth listening service (GpsSportActivity reads them)
 */
public interface IBluetoothService extends IInterface {

	/**
	 * 2 while a device session runs, else 0 (the BluetoothProfile state values).
	 */
	int getConnectionStatus() throws RemoteException;

	String getDeviceName() throws RemoteException;
}
