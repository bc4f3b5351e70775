/*
 * Links GpsSportActivity to MiLocationServiceOnce. On connect it unwraps the LocationBinder and
 * registers the activity as the service's GpsCallback, so fixes reach the activity only after this
 * has run.
 */
package com.drariro.android.lovewalk.gps;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class SportBinderConnection
	implements ServiceConnection{
	final GpsSportActivity activity;
	SportBinderConnection(GpsSportActivity activity){
		this.activity = activity;
	}
	
	/**
	 * 绑定成功后
	 */
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// Throws ClassCastException if the bound service's binder is not a LocationBinder.
		activity.sportService = ((LocationBinder) service).getService();
		activity.sportService.setCallback(activity);
		Log.e("GpsSportActivity", "getServiced");
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// sportService stays null until a new connection, so callers must check it before use.
		activity.sportService = null;
		Log.e("GpsSportActivity", "dis connected...");
	}
	
}
