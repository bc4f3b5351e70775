/*
 * Shows the running totals for steps, distance, elapsed time and speed as text. It also copies
 * each value into the static run fields of GpsSportActivity, so both places hold the same numbers.
 * resetDisplay, showDistance, updateSteps and updateDuration each write a static field and its
 * TextView together. onCreate finds the four views, registers a RunStatsReceiver for timer, step,
 * run-state, distance and speed broadcasts, and then clears the display. onDestroy unregisters the
 * receiver.
 */
package com.drariro.android.lovewalk.gps;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;

public class GPSView2 extends Activity {

	TextView stepsView;
	TextView distanceView;
	TextView timeView;
	TextView speedView;
	/**
	 * Must be set before updateDuration is called, because that method formats whatever value this
	 * field holds.
	 */
	long elapsedSeconds;
	boolean running = false;
	boolean paused = false;
	private BroadcastReceiver updateReceiver = null;

	/**
	 * Must run only after the TextViews are found, or setText fails on null.
	 */
	void resetDisplay() {
		GpsSportActivity.runSteps =0;
		GpsSportActivity.runDuration =0;
		GpsSportActivity.runSpeed =0;
		GpsSportActivity.runDistance =0;
		stepsView.setText("0");
		speedView.setText("0");
		distanceView.setText("0");
		timeView.setText("00:00:00");
	}

	void showDistance(double meters) {
		
		// The static field keeps whole meters by truncation while the view shows one decimal:
		// 1234.56 is stored as 1234 and shown as 1234.6, using the default locale's decimal
		// separator.
		GpsSportActivity.runDistance =(int)meters;
				String distance = String.format("%1$.1f", meters);
		distanceView.setText(distance);
	}

	void updateSteps(int steps, int speed) {
		try{
		GpsSportActivity.runSteps =steps;
		// The speed comes in tenths of km/h; integer division drops the last digit, so 57 is
		// stored and shown as 5.
		GpsSportActivity.runSpeed =speed/10;
		stepsView.setText("" + steps);
		
		speedView.setText(""+GpsSportActivity.runSpeed);
		}
		catch(Exception e){
			// Any failure in this block, such as a missing view, is swallowed with a fixed verbose
			// log entry that drops the exception details.
			Log.v("aa","bb");
		}
	}

	void updateDuration() {
		GpsSportActivity.runDuration =(int)elapsedSeconds;
		// init values
		Integer sec, min, hr;

		// seconds
		sec = (int) (elapsedSeconds % 60);
		// minutes
		min = (int) ((elapsedSeconds / 60) % 60);
		// hours
		hr = (int) (elapsedSeconds / 3600);

		// Hours are not wrapped at 24: 3725 seconds shows as 01:02:05, and 90000 seconds as
		// 25:00:00.
		String duration = String.format("%1$02d:%2$02d:%3$02d", hr, min, sec);

		timeView.setText(duration);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.step_statistics);

		stepsView = (TextView) findViewById(R.id.result_step_text);
		distanceView = (TextView) findViewById(R.id.result_distance_text);
		timeView = (TextView) findViewById(R.id.result_time_text);
		speedView = (TextView) findViewById(R.id.result_speed_text);
		try {
			IntentFilter updateIntentFilter = new IntentFilter(
					"com.drariro.android.lovewalk.TIMER1S");
			updateIntentFilter.addAction("com.drariro.android.lovewalk.stepchanged");

			// start,pause,resume,stop
			updateIntentFilter.addAction("com.drariro.android.lovewalk.RUN_START");
			updateIntentFilter.addAction("com.drariro.android.lovewalk.RUN_PAUSE");
			updateIntentFilter.addAction("com.drariro.android.lovewalk.RUN_RESUME");
			updateIntentFilter.addAction("com.drariro.android.lovewalk.RUN_STOP");
			// steps
			updateIntentFilter.addAction("com.drariro.android.lovewalk.RUN_STEPS");
			// distance
			updateIntentFilter.addAction("com.drariro.android.lovewalk.RUN_DISTANCE");
			updateIntentFilter.addAction("com.drariro.android.lovewalk.RUN_SPEED");

			updateReceiver = new RunStatsReceiver(this);
			registerReceiver(updateReceiver, updateIntentFilter);
		} catch (Exception e) {
			Log.d("main", e.toString());
		}

		// This also zeroes the GpsSportActivity fields, so totals left from earlier do not appear
		// when this screen opens.
		resetDisplay(); // clear the display the first time
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(updateReceiver);
	}
}
