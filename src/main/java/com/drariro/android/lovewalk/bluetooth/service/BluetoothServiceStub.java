/*
 * Service-side half of IBluetoothService: a subclass supplies the two methods, and onTransact
 * unpacks each incoming code, calls the method and writes the answer BluetoothServiceProxy reads
 * back. asInterface gives callers the local object or a proxy.
 */
package com.drariro.android.lovewalk.bluetooth.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder stub for IBluetoothService, built like StepServiceStub
 */
public abstract class BluetoothServiceStub extends Binder implements IBluetoothService {
	/**
	 * Every request carries this token; it must match on both sides or enforceInterface rejects
	 * the call.
	 */
	static final String DESCRIPTOR = "com.drariro.android.lovewalk.bluetooth.service.IBluetoothService";

	public BluetoothServiceStub() {
		// Registers this object so queryLocalInterface finds it within the same process.
		this.attachInterface(this, DESCRIPTOR);
	}

	/**
	 * Returns null for a null binder, the local object when it is in-process, and otherwise a
	 * proxy that marshals each call.
	 */
	public static IBluetoothService asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (iin instanceof IBluetoothService) {
			return (IBluetoothService) iin;
		}
		return new BluetoothServiceProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION:
			reply.writeString(DESCRIPTOR);
			return true;
		case TRANSACTION_getConnectionStatus:
			data.enforceInterface(DESCRIPTOR);
			int status = getConnectionStatus();
			// The no-exception header goes before the value, as the proxy's readException expects.
			reply.writeNoException();
			reply.writeInt(status);
			return true;
		case TRANSACTION_getDeviceName:
			data.enforceInterface(DESCRIPTOR);
			String name = getDeviceName();
			reply.writeNoException();
			reply.writeString(name);
			return true;
		default:
			// Unknown codes fall through to Binder's own handling.
			return super.onTransact(code, data, reply, flags);
		}
	}

	/**
	 * These codes must match the ones BluetoothServiceProxy sends.
	 */
	static final int TRANSACTION_getConnectionStatus = (IBinder.FIRST_CALL_TRANSACTION + 0);
	/**
	 * Offsets count from FIRST_CALL_TRANSACTION: getConnectionStatus is +0, this one +1, and a new
	 * method would take +2.
	 */
	static final int TRANSACTION_getDeviceName = (IBinder.FIRST_CALL_TRANSACTION + 1);
}
