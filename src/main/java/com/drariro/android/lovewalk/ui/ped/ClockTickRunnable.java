/*
 * Clock tick that, while the activity's deviceType is 3, writes the current time into
 * durationText. It then reposts itself on mainHandler one second later whatever the deviceType, so
 * it keeps running until it is removed from that handler.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.text.format.Time;

/**
 * 更新时间线程
 * 
 * 
 */
class ClockTickRunnable implements Runnable {

	final PedBriefActivity activity;

	ClockTickRunnable(PedBriefActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (this.activity.deviceType == 3) {
			this.activity.currentTime = new Time();
			this.activity.currentTime.setToNow();

			// Each field is zero-padded to two digits, so 9:05:03 is shown as 09:05:03.
			this.activity.timeString = String.format("%02d:%02d:%02d", this.activity.currentTime.hour,
					this.activity.currentTime.minute, this.activity.currentTime.second);
			// set the duration
			this.activity.durationText.setText(this.activity.timeString);
		}
		// execute per 1s
		this.activity.mainHandler.postDelayed(this, 1000);
	}

}
