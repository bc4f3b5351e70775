package com.drariro.android.lovewalk.bluetooth.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Date;

/**
 * Broadcast receiver for StepService
 */
class StepReceiver extends BroadcastReceiver{
	final StepService service;
	
	StepReceiver(StepService service) {
		this.service = service;
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {

        // Unregisters before registering so the sensor listener ends up registered once.
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            service.unregisterSensor();
            service.registerSensor();
        }
        if (intent.getAction().equals("com.pedometer.StepService.Reset")) {
            service.flushSteps();
        }
        
        // Fills dailyStepTable[hour][minute / 5]. For example, at 14:37 it writes row 14, column
        // 7.
        if (intent.getAction().equals("com.drariro.android.lovewalk.TIMER1")) {
        	
        	// for daily step table
        	Date date = new Date();
            // At a 5-minute boundary the count read below is the ending interval's, so it is
            // recorded and uploaded for the minute before, e.g. at 10:35 into column 6.
            Date slot = date.getMinutes() % 5 == 0 ? new Date(date.getTime() - 60000) : date;
        	int curHour = slot.getHours();
            int curMinute = slot.getMinutes();
            int curColumn = curMinute / 5;
            // Read before the resets below.
            int curStep = service.stepCounter5m.getSteps();
            // At minute 0 the new hour's 12 columns are cleared, and at 00:00 the daily counter is
            // also reset.
            if (0 == date.getMinutes()) {
            	// reset daily step
            	if (0 == date.getHours()) {
            		service.stepCounterToday.reset(0, 0);
            	}
            	
            	for (int i = 0; i < 12; i++) {
            		service.dailyStepTable[date.getHours()][i] = 0;
            	}
            }
            
            if ((date.getMinutes() % 5) == 0) {
            	service.stepCounter5m.reset(0, 0);
            }
            
            // record
        	service.dailyStepTable[curHour][curColumn] = curStep;
        	
        	// upload the current hour's row
            if (service.
            		getSharedPreferences("com.drariro.android.lovewalk_preferences", Context.MODE_MULTI_PROCESS).
            		getInt("DeviceType", 1) == 3) {
            	// For device type 3, uploads the whole row for the current hour.
            	service.stepUploader.storeHealthData(slot, curHour, service.dailyStepTable[curHour]);
            }
        }
    }
}
