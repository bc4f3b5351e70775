/*
 * Counts timer ticks and turns cumulative step and calorie readings into per-session totals held
 * on GpsSportActivity, then rebroadcasts those totals as RUN_STEPS.
 */
package com.drariro.android.lovewalk.gps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

class StepBroadcastReceiver extends BroadcastReceiver{
	
	final GpsSportActivity activity;
	
	StepBroadcastReceiver(GpsSportActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("com.drariro.android.lovewalk.TIMER1S")){
			// Ticks arriving while paused are dropped, so timerSeconds measures only unpaused
			// time.
			if(activity.paused == false)
				activity.timerSeconds ++;
		}
		if(intent.getAction().equals("com.drariro.android.lovewalk.stepchanged")){
			if(!activity.running)
				return;
			Bundle data = intent.getExtras();
			int altSteps = data.getInt("steps");
			int altCal = data.getInt("cal");
			if(activity.lastSteps < 0) // 尚未记录起始步数
				return;
			
			// The counter sends running totals, so only the change since the previous reading is
			// added; with lastSteps 100 and an incoming 130, stepDelta is 30.
			activity.stepDelta = altSteps - activity.lastSteps;
			activity.calorieDelta = altCal - activity.lastCalories;
			// The baseline advances even while paused, so steps taken during a pause are never
			// added after resuming.
			activity.lastSteps = altSteps;
			activity.lastCalories = altCal;
			
			if(activity.paused == false){
				activity.sessionSteps += activity.stepDelta;
				activity.sessionCalories += activity.calorieDelta;
			}
			
			Log.v("aaaa", "" + activity.lastSteps + "/" + altSteps + "/" + activity.sessionSteps + "    " + activity.lastCalories + "/" + activity.sessionCalories);
			
			Intent broadcastIntent = new Intent("com.drariro.android.lovewalk.RUN_STEPS");
			broadcastIntent.putExtra("steps", activity.sessionSteps);
			broadcastIntent.putExtra("cal", activity.sessionCalories);
			activity.sendBroadcast(broadcastIntent);
		}
	}
}
