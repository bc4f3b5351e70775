/*
 * Client-side IStepService for a binder in another process: each getter marshals a call to the
 * remote StepServiceStub and reads back its int reply.
 */
package com.drariro.android.lovewalk.bluetooth.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Proxy implementation for IStepService
 */
class StepServiceProxy implements IStepService{
	private IBinder remote;
    
	StepServiceProxy(IBinder remote)
	{
		this.remote=remote;
	}
	
	@Override
	public IBinder asBinder()
	{
		return remote;
	}
	
	@Override
	public int getSteps() throws RemoteException
	{
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			// The token must equal the descriptor that StepServiceStub checks with
			// enforceInterface, and the codes must match its TRANSACTION constants.
			_data.writeInterfaceToken("com.drariro.android.lovewalk.bluetooth.service.IStepService");
			remote.transact(StepServiceStub.TRANSACTION_getSteps, _data, _reply, 0);
			// readException rethrows an exception written by the remote side, so the int is read
			// only after a normal reply.
			_reply.readException();
			int _result = _reply.readInt();
			return _result;
		}
		finally {
			// Both parcels are recycled even when transact or readException throws.
			_reply.recycle();
			_data.recycle();
		}
		
	}

	@Override
	public int getCalories() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.drariro.android.lovewalk.bluetooth.service.IStepService");
			remote.transact(StepServiceStub.TRANSACTION_getCalories, _data, _reply, 0);
			_reply.readException();
			int _result = _reply.readInt();
			return _result;
		}
		finally {
			_reply.recycle();
			_data.recycle();
		}
	}
}
