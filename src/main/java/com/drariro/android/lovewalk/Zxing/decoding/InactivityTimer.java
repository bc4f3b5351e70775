/*
 * Posts itself on the Looper of the constructing thread; each onActivity call pushes the finish
 * back by DELAY_MS, and shutdown removes the pending finish.
 */
package com.drariro.android.lovewalk.Zxing.decoding;

import android.app.Activity;
import android.os.Handler;

/**
 * Closes a scanner screen that has been left without a scan for five minutes, so that the camera
 * is not kept on.
 */
public final class InactivityTimer implements Runnable {
	private static final long DELAY_MS = 5 * 60 * 1000L;

	private final Activity activity;
	private final Handler handler = new Handler();

	public InactivityTimer(Activity activity) {
		this.activity = activity;
		onActivity();
	}

	/** A scan: the five minutes start again. */
	public void onActivity() {
		// Removing first keeps at most one pending run.
		handler.removeCallbacks(this);
		handler.postDelayed(this, DELAY_MS);
	}

	public void shutdown() {
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		activity.finish();
	}
}
