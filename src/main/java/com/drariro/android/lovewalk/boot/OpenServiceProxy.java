/*
 * Caller-side IOpenService: sends addFriend across the binder and blocks until the service
 * replies.
 */
package com.drariro.android.lovewalk.boot;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Proxy implementation for IOpenService
 */
class OpenServiceProxy implements IOpenService {
	private final IBinder remote;

	OpenServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	/**
	 * Mirrors OpenServiceStub.onTransact: the token and the string go in, the exception header
	 * comes out.
	 */
	@Override
	public void addFriend(String friend) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(OpenServiceStub.DESCRIPTOR);
			data.writeString(friend);
			// Flags 0 waits for the answer; readException then rethrows any exception the stub
			// wrote.
			remote.transact(OpenServiceStub.TRANSACTION_addFriend, data, reply, 0);
			reply.readException();
		} finally {
			// Both parcels are recycled on every path, success or failure.
			reply.recycle();
			data.recycle();
		}
	}
}
