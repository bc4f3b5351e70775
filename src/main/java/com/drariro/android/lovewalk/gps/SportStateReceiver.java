/*
 * Applies run broadcasts to GpsSportActivity. It sets the running and paused flags, forwards step
 * and calorie counts and distance, and advances a one-second tick. Each action is tested on its
 * own, so an intent only takes the branch whose string it matches.
 */
package com.drariro.android.lovewalk.gps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SportStateReceiver extends BroadcastReceiver {
	final GpsSportActivity activity;
	SportStateReceiver(GpsSportActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction()
				.equals("com.drariro.android.lovewalk.RUN_START")) {
			activity.running = true;
			activity.resetDisplay();
			// RUN_START zeroes totalSeconds, which the progress prompt measures from. The
			// elapsedSeconds advanced by TIMER1S is not reset here.
			activity.totalSeconds = 0;
		}

		if (intent.getAction().equals(
				"com.drariro.android.lovewalk.RUN_PAUSE")) {
			activity.paused = true;
		}

		if (intent.getAction().equals(
				"com.drariro.android.lovewalk.RUN_RESUME")) {
			activity.paused = false;
		}

		if (intent.getAction()
				.equals("com.drariro.android.lovewalk.RUN_STOP")) {
			activity.running = false;
		}

		if (intent.getAction().equals(
				"com.drariro.android.lovewalk.RUN_STEPS")) {
			// Missing extras count as 0, and the update still goes to the activity.
			int steps = intent.getIntExtra("steps", 0);
			int cal = intent.getIntExtra("cal", 0);

			activity.updateSteps(steps, cal);
		}

		if (intent.getAction().equals(
				"com.drariro.android.lovewalk.RUN_DISTANCE")) {
			double dist = intent.getDoubleExtra("distance", 0.0);
			activity.updateDistance(dist);
		}

		if (intent.getAction().equals(
				"com.drariro.android.lovewalk.TIMER1S")) {
			// The tick advances whatever the running and paused flags are.
			activity.elapsedSeconds++;
			activity.updateDuration();
		}
	}
}
