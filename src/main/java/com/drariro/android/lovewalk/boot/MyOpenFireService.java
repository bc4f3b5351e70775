/*
 * Every binding gets the same OpenFireBinder; its addFriend calls arrive on Binder threads for
 * remote callers and are passed to addFriend here.
 */
package com.drariro.android.lovewalk.boot;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * The push service, started by MainUIActivity once logged in and bound by the friend screens to
 * pass on friend requests. The push server (prefs ServerAddress/ServerPort) cannot be had here and
 * the code shows no protocol for it, so a request is only logged.
 */
public class MyOpenFireService extends Service {
	/**
	 * Made once per service instance and shared by all clients.
	 */
	private final IOpenService binder = new OpenFireBinder(this);

	@Override
	public IBinder onBind(Intent intent) {
		return binder.asBinder();
	}

	void addFriend(String friend) {
		Log.i("MyOpenFireService", "friend request: " + friend);
	}
}
