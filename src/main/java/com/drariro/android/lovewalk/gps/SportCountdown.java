/*
 * Sets the activity's stage to 3, waits 600 ms on the calling thread, and then sets stage 5. If
 * the wait is interrupted, it is cut short and stage 5 is still set.
 */
package com.drariro.android.lovewalk.gps;

class SportCountdown implements Runnable {
	final GpsSportActivity activity;
	SportCountdown(GpsSportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.setStage(3);
		try {
			Thread.sleep(600);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		activity.setStage(5);
	}
}
