/*
 * Timer task that broadcasts TIMER1S each time it runs, on the Timer's own thread;
 * StepBroadcastReceiver counts these broadcasts as elapsed seconds.
 */
package com.drariro.android.lovewalk.gps;

import android.content.Intent;

import java.util.TimerTask;

class TickTimerTask extends TimerTask {
	final GpsSportActivity activity;

	TickTimerTask(GpsSportActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent intent = new Intent("com.drariro.android.lovewalk.TIMER1S");
		activity.sendBroadcast(intent);
	}
}
