/*
 * Links GpsSportActivity to gpsService by casting the binder to LocalBinder and registering the
 * activity as its callback; it clears the reference on disconnect.
 */
package com.drariro.android.lovewalk.gps;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class SportServiceConnection implements ServiceConnection {
	final GpsSportActivity activity;
	SportServiceConnection(GpsSportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// SessionSaveTask reads gpsService.trackId, so that task needs this connection to have
		// happened first.
		activity.gpsService = ((LocalBinder) service).getService();
		activity.gpsService.setCallback(activity);
		Log.e("GpsSportActivity", "getServiced");
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Until the next connection, code reaching through gpsService gets a NullPointerException.
		activity.gpsService = null;
		Log.e("GpsSportActivity", "dis connected...");
	}

}
