/*
 * Drives GPSView1's speed chart from run broadcasts. Start, stop, pause and resume only set flags
 * on the view, and start also empties the collected points. Each RUN_SPEED adds one point and
 * redraws. Every action is compared separately, so an intent only acts through the branch whose
 * string it matches.
 */
package com.drariro.android.lovewalk.gps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 
 * 建立GPSView1对象view和该类对象的关系，通过RunStateReceiver(GPSView1 gpsView1)  
 * 上下文调用onReceive(Context context, Intent intent)接收各种定义的动作：
 * com.drariro.android.lovewalk.RUN_START   RUN_PAUSE   RUN_RESUME  RUN_STOP  RUN_SPEED
 * */

class RunStateReceiver extends BroadcastReceiver {
	final GPSView1 view;

	RunStateReceiver(GPSView1 gpsView1) {
		view = gpsView1;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.drariro.android.lovewalk.RUN_START")) {
			view.running = true;
			// Clearing on RUN_START makes each run's chart begin with no points.
			view.dataPoints.clear();
		}
		if (intent.getAction().equals("com.drariro.android.lovewalk.RUN_PAUSE")) {
			view.paused = true;
		}

		if (intent.getAction().equals("com.drariro.android.lovewalk.RUN_RESUME")) {
			view.paused = false;
		}

		if (intent.getAction().equals("com.drariro.android.lovewalk.RUN_STOP")) {
			view.running = false;
		}

		if (intent.getAction().equals("com.drariro.android.lovewalk.RUN_SPEED")) {
			// A missing "speed" extra reads as 0.0, so a zero point is still added.
			Double speed = intent.getDoubleExtra("speed", 00.0);
			// Adding the point and redrawing hold the dataPoints lock together, so other code
			// locking the list never sees the point added but not yet drawn.
			synchronized (view.dataPoints) {
				view.addDataPoint(speed);
				view.drawChart();
			}
		}
	}
}
