/*
 * Reacts to the stepchanged broadcast by re-reading DeviceType into the activity. For type 3 only,
 * it reloads today's data and writes today's step count from dataHelper into stepsCountText. Other
 * actions and device types are ignored.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class PedBriefStepReceiver extends BroadcastReceiver {
	final PedBriefActivity activity;
	
	public PedBriefStepReceiver(PedBriefActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals("com.drariro.android.lovewalk.stepchanged")){
			activity.deviceType = activity.prefs.getInt("DeviceType", 1);

			if(activity.deviceType == 3){
				activity.loadTodayData();
				int todaySteps = activity.dataHelper.getDayStep(activity.userName, activity, activity.dayFormat.format(Calendar.getInstance().getTime()));
				// The text view may be null; the data reload above has happened either way.
				if(activity.stepsCountText!=null){
					activity.stepsCountText.setText(Integer.toString(todaySteps));
				}
			}
		}
	}
	
}
