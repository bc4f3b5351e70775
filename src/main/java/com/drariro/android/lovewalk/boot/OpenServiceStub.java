/*
 * Service-side IOpenService: OpenFireBinder supplies addFriend, onTransact unpacks the string and
 * calls it, and asInterface hands callers either the local object or an OpenServiceProxy.
 */
package com.drariro.android.lovewalk.boot;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder stub for IOpenService
 */
public abstract class OpenServiceStub extends Binder implements IOpenService {
	/**
	 * Must equal the token OpenServiceProxy writes, or enforceInterface rejects the call.
	 */
	static final String DESCRIPTOR = "com.drariro.android.lovewalk.boot.IOpenService";

	/**
	 * Matches the code OpenServiceProxy sends; a new method would take offset 1.
	 */
	static final int TRANSACTION_addFriend = (IBinder.FIRST_CALL_TRANSACTION + 0);

	public OpenServiceStub() {
		this.attachInterface(this, DESCRIPTOR);
	}

	/**
	 * Returns null for a null binder, the local object when it is in-process, and otherwise a
	 * proxy that marshals each call.
	 */
	public static IOpenService asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (iin instanceof IOpenService) {
			return (IOpenService) iin;
		}
		return new OpenServiceProxy(obj);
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
		case TRANSACTION_addFriend:
			data.enforceInterface(DESCRIPTOR);
			addFriend(data.readString());
			// Reached only when addFriend returned normally; the proxy reads this header.
			reply.writeNoException();
			return true;
		default:
			return super.onTransact(code, data, reply, flags);
		}
	}
}
