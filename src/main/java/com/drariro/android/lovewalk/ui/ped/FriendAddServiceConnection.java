/*
 * Receives the binder of a remote service, turns it into an interface with
 * OpenServiceStub.asInterface and stores it on the activity as openFireBinder. Once connected, it
 * sends pendingFriendName through addFriend if a name was set before the bind completed.
 * Disconnection only logs.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

//添加好友所用服务的连接
class FriendAddServiceConnection implements ServiceConnection {
	final PedFriendAddActivity activity;
	//构造函数
	FriendAddServiceConnection(PedFriendAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// 取得远程服务接口
		activity.openFireBinder = com.drariro.android.lovewalk.boot.OpenServiceStub
				.asInterface(service);
		try {
			// A null pendingFriendName means nothing was queued, so the connection only stores the
			// interface.
			if(activity.pendingFriendName!=null)
				activity.openFireBinder.addFriend(activity.pendingFriendName);
		} catch (RemoteException e) {
			Log.e(activity.logTag, "调用出错！");
			e.printStackTrace();
		}
		Log.e(activity.logTag, "调用成功");
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// 释放远程服务
		Log.i(activity.logTag, "释放Service");
	}
}// end ServiceConnection
