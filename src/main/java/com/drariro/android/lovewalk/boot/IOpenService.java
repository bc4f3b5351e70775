package com.drariro.android.lovewalk.boot;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Defines IPC method calls for the push service MyOpenFireService
 */
public interface IOpenService extends IInterface {

	/**
	 * Hands a friend request notice (the friend's account, or its JSON) to the service. Goes over
	 * Binder and throws RemoteException if the transaction fails.
	 */
	void addFriend(String friend) throws RemoteException;
}
