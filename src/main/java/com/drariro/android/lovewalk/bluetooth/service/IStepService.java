package com.drariro.android.lovewalk.bluetooth.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Defines IPC method calls for background step counter service
 */
public interface IStepService extends IInterface{

	/**
	 * Both calls go over Binder and throw RemoteException if the transaction fails.
	 */
	int getSteps() throws RemoteException;

	int getCalories() throws RemoteException;
}
