/*
 * Marshals each IBluetoothService call over the remote binder: call sends the token and code,
 * rethrows any exception the stub reported, and leaves the reply for the method to read and
 * recycle.
 */
package com.drariro.android.lovewalk.bluetooth.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Proxy implementation for IBluetoothService; mirrors BluetoothServiceStub.onTransact
 */
class BluetoothServiceProxy implements IBluetoothService {
	private IBinder remote;

	BluetoothServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	// Sends one call and returns its reply, positioned after the exception header.
	private Parcel call(int code) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(BluetoothServiceStub.DESCRIPTOR);
			// Flags 0 makes the call block until the service has answered.
			remote.transact(code, data, reply, 0);
			reply.readException();
			return reply;
		} catch (RemoteException | RuntimeException e) {
			// On failure the reply is recycled here; on success the caller owns it.
			reply.recycle();
			throw e;
		} finally {
			data.recycle();
		}
	}

	@Override
	public int getConnectionStatus() throws RemoteException {
		Parcel reply = call(BluetoothServiceStub.TRANSACTION_getConnectionStatus);
		try {
			// Reads follow the stub's write order: exception header, then the value.
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public String getDeviceName() throws RemoteException {
		Parcel reply = call(BluetoothServiceStub.TRANSACTION_getDeviceName);
		try {
			return reply.readString();
		} finally {
			reply.recycle();
		}
	}
}
