/*
 * Starts or stops the activity's acService from a broadcast's "state" extra, but only for
 * DeviceType 4 and only while the main screen is not minimized. State 0 stops it and state 1
 * starts it; any other value, a missing extra or a null acService leaves it untouched.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.drariro.android.lovewalk.ui.main.MainUIActivity;

public class PedBriefStateReceiver extends BroadcastReceiver {
	final PedBriefActivity activity;
	
	public PedBriefStateReceiver(PedBriefActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// State changes are acted on only while the main screen is up, not minimized.
		if(!MainUIActivity.minimized){
			if(intent.hasExtra("state")){
				SharedPreferences prefs = activity.getSharedPreferences(
						"com.drariro.android.lovewalk_preferences", Context.MODE_PRIVATE);
				// DeviceType defaults to 1 when unset, and that takes neither branch.
				int deviceType = prefs.getInt("DeviceType", 1);
				if(intent.getIntExtra("state", 0) == 0){
					if(deviceType == 4){
						if(activity.acService != null){
							activity.acService.stop();
						}
					}
				}else if(intent.getIntExtra("state", 0) == 1){
					if(deviceType == 4){
						if(activity.acService != null){
							activity.acService.start();
						}
					}
				}
			}
		}
	}
}
