/*
 * Charts steps as bars, one bar per recorded interval, and rebuilds the whole chart each time.
 * refreshChart appends the difference between currentSteps and previousSteps as a new StepSample
 * stamped with the current time, then calls drawChart. drawChart turns records into a dataset and
 * renderer and swaps the new view into chartLayout. refreshChart reads the two step counters but
 * updates neither, so the code that calls it must advance them. onCreate registers a
 * StepTimerReceiver, which is given this activity, for timer, step, run-state and distance
 * broadcasts, then draws the first, empty chart; onDestroy unregisters it.
 */
package com.drariro.android.lovewalk.gps;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import com.drariro.android.lovewalk.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.achartengine.GraphicalView;

public class GPSView3 extends Activity {

	LinearLayout chartLayout;

	long activeSeconds;

	boolean running = false;

	boolean paused = false;

	int currentSteps = 0;

	int previousSteps = 0;

	int stepCount = 0;

	private BroadcastReceiver updateReceiver = null;

	/**
	 * Raw list of StepSample objects; an element's index is its x position and its steps value is
	 * the bar height.
	 */
	List records = new ArrayList();

	final int lineColor = Color.argb(255, 51, 181, 229);

	private void styleRenderer(org.achartengine.c.d d) {

		d.f(16f);
		d.a(18f);
		d.b(20f);
		d.c(20f);
		d.p(Color.WHITE);
		d.a(Paint.Align.LEFT);

		d.e(true);
		d.a(0, Color.rgb(0x01, 0x7d, 0xc7));
		d.t(Color.rgb(0x01, 0x7d, 0xc7));
		d.d(true);

	}

	void refreshChart() {
		Date cDate = new Date();

		// A bar holds the steps between the two counters: with currentSteps at 130 and
		// previousSteps at 100 it records 30. Neither counter changes here.
		addRecord(currentSteps - previousSteps);

		drawChart();

	}

	void addRecord(int s) {
		records.add(new StepSample(this, Integer.valueOf(s), new Date()));
	}

	public void drawChart() {
		org.achartengine.b.d p = new org.achartengine.b.d();
		org.achartengine.b.e reading = new org.achartengine.b.e(
				getString(R.string.sport_step));
		for (int i = 0; i < records.size(); i++) {
			reading.a(i,
					((StepSample) records.get(i)).steps.intValue());
		}
		p.a(reading);

		org.achartengine.c.d seriesRenderer = new org.achartengine.c.d();
		seriesRenderer.e(0.2f);
		seriesRenderer.b(false, false);
		seriesRenderer.n(0);
		// Same bounds pattern as the speed chart: if reading.i() gives 9 and reading.j() gives 50,
		// the array is {-0.5, 9.5, 0, 60.0}.
		seriesRenderer.a(new double[] { -0.5, reading.i() + 0.5, 0,
				reading.j() * 1.2 });

		// label only every fifth of the samples on the x axis
		int num2shows = reading.f() / 5;
		if (num2shows == 0)
			num2shows = 1;

		for (int i = 0; i < records.size(); ++i) {
			if (i % num2shows == 0) {
				Date tmpDate = ((StepSample) records.get(i)).time;
				SimpleDateFormat dataForm = new SimpleDateFormat("HH:mm");

				seriesRenderer.a(i, dataForm.format((tmpDate)));
			}
		}

		styleRenderer(seriesRenderer); // general derender style

		// Special Renderers
		org.achartengine.c.c spr;
		spr = new org.achartengine.c.c();

		seriesRenderer.a(Paint.Align.RIGHT);
		seriesRenderer.a(new int[] { 30, 45, 25, 15 });
		spr.a(Paint.Align.RIGHT);
		spr.a(lineColor);

		seriesRenderer.a(false, false);

		seriesRenderer.a(spr);
		GraphicalView stepView = org.achartengine.ChartFactory.getBarChartView(this, p,
				seriesRenderer, org.achartengine.a.c.DEFAULT);

		// Each redraw builds a new view, so the old one is removed first to keep a single chart in
		// the layout.
		chartLayout.removeAllViews();
		chartLayout.addView(stepView);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.step_chart);

		chartLayout = (LinearLayout) findViewById(R.id.StepChartLayout);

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

			updateReceiver = new StepTimerReceiver(this);
			registerReceiver(updateReceiver, updateIntentFilter);
		} catch (Exception e) {
			Log.d("main", e.toString());
		}

		// drawChart uses chartLayout from the findViewById above; records is empty here, so the
		// first chart has no bars.
		drawChart(); // draw chart the first time

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(updateReceiver);
	}

}
