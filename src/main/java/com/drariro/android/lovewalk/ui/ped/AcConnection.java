/*
 * Links a PedBriefActivity to a bound service. On connect it stores the service taken from the
 * ServiceBinder, so the IBinder must be one, and gives that service the activity's message
 * handler. On disconnect it closes the service and clears the reference.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.drariro.android.lovewalk.decoder.ServiceBinder;

class AcConnection implements ServiceConnection {
	final PedBriefActivity activity;

	AcConnection(PedBriefActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
		activity.acService = ((ServiceBinder) iBinder).getService();
		Log.d("PedBriefActivity", "onServiceConnected mService= " + activity.bleService);
		
		activity.acService.setActivityHandler(activity.messageHandler);
	}

	@Override
	public void onServiceDisconnected(ComponentName componentName) {
		activity.acService.close();
		activity.acService = null;
	}
}
