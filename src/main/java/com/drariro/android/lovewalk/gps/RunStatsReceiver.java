package com.drariro.android.lovewalk.gps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RunStatsReceiver extends BroadcastReceiver {
	final GPSView2 view;

	RunStatsReceiver(GPSView2 gpsView2) {
		view = gpsView2;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.drariro.android.lovewalk.RUN_START")) {
			// RUN_START sets running true and zeroes the timer; later RUN_STOP sets running false.
			view.running = true;
			view.resetDisplay();
			view.elapsedSeconds = 0;
		}

		if (intent.getAction().equals("com.drariro.android.lovewalk.RUN_PAUSE")) {
			// RUN_PAUSE sets paused true and RUN_RESUME sets it false.
			view.paused = true;
		}

		if (intent.getAction().equals("com.drariro.android.lovewalk.RUN_RESUME")) {
			view.paused = false;
		}

		if (intent.getAction().equals("com.drariro.android.lovewalk.RUN_STOP")) {
			view.running = false;
		}

		if (intent.getAction().equals(
				"com.drariro.android.lovewalk.RUN_STEPS")) {
			// Missing extras count as 0; the shown speed stays as the last RUN_SPEED set it.
			int steps = intent.getIntExtra("steps", 0);

			view.updateSteps(steps, GpsSportActivity.runSpeed * 10);
		}

		if (intent.getAction().equals(
				"com.drariro.android.lovewalk.RUN_SPEED")) {
			// Speed in km/h, passed in tenths as updateSteps expects.
			view.updateSteps(GpsSportActivity.runSteps, (int) (intent.getDoubleExtra("speed", 0.0) * 10));
		}

		if (intent.getAction().equals(
				"com.drariro.android.lovewalk.RUN_DISTANCE")) {
			double dist = intent.getDoubleExtra("distance", 0.0);
			view.showDistance(dist);
		}

		if (intent.getAction().equals("com.drariro.android.lovewalk.TIMER1S")) {
			// Each TIMER1S broadcast adds one second whatever the running or paused flags.
			view.elapsedSeconds++;
			view.updateDuration();
		}
	}
}
