/*
 * Server-side base for IStepService. Subclasses such as StepBinder supply getSteps and
 * getCalories, and onTransact unpacks incoming calls into them and writes the int result back.
 * asInterface gives clients an IStepService for any IBinder: either the local object itself or a
 * StepServiceProxy around a remote binder.
 */
package com.drariro.android.lovewalk.bluetooth.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder stub for IStepService
 */
public abstract class StepServiceStub extends Binder implements IStepService{
	public StepServiceStub()
	{
		this.attachInterface(this, "com.drariro.android.lovewalk.bluetooth.service.IStepService");
	}
	
	/**
	 * Returns the object itself when queryLocalInterface finds the descriptor attached in the
	 * constructor, which happens for a binder in the same process. Otherwise it wraps the binder
	 * in a StepServiceProxy. A null binder gives null.
	 */
	public static IStepService asInterface(IBinder obj)
	{
		if ((obj ==null)) {
			return null;
		}
		IInterface iin =  obj.queryLocalInterface("com.drariro.android.lovewalk.bluetooth.service.IStepService");
		if ((iin !=null) && (iin instanceof IStepService ))
		{
			return ((IStepService )iin);
		}
		return new StepServiceProxy(obj);
	}

	@Override
	public IBinder asBinder()
	{
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch(code)
		{
		case INTERFACE_TRANSACTION:{
			// Answers the interface query with the same descriptor string the proxy writes as its
			// token.
			reply.writeString("com.drariro.android.lovewalk.bluetooth.service.IStepService");
			return true;
		}
		case TRANSACTION_getSteps:
		{
			// enforceInterface rejects a parcel whose token differs from this descriptor before
			// the getter runs.
			data.enforceInterface("com.drariro.android.lovewalk.bluetooth.service.IStepService");
			int _result = getSteps();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_getCalories:
		{
			data.enforceInterface("com.drariro.android.lovewalk.bluetooth.service.IStepService");
			int _result = getCalories();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		default:
		{
			// Unknown codes fall back to Binder's default handling.
			return super.onTransact(code, data, reply, flags);	
		}
		}
		
	}
	
	/**
	 * Codes are offsets from FIRST_CALL_TRANSACTION and must stay in step with the codes
	 * StepServiceProxy sends.
	 */
	static final int TRANSACTION_getSteps = (IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_getCalories = (IBinder.FIRST_CALL_TRANSACTION + 1);
	
}
