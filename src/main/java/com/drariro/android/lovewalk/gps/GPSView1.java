/*
 * Charts speed over time as a smoothed line and rebuilds the whole chart from every sample
 * gathered so far. addDataPoint puts each SpeedSample into dataPoints with the time it arrived.
 * drawChart turns that list into a fresh dataset and renderer, then swaps the resulting view into
 * chartLayout. onCreate registers a RunStateReceiver, which is given this activity, for the app's
 * timer, step, run-state and speed broadcasts, then draws the first, empty chart. onDestroy
 * unregisters that receiver.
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

public class GPSView1 extends Activity {

	LinearLayout chartLayout;
	boolean running = false;
	boolean paused = false;
	private BroadcastReceiver updateReceiver = null;
	/**
	 * Raw list of SpeedSample objects in arrival order; an element's index is its x position on
	 * the chart.
	 */
	List dataPoints = new ArrayList();  //chart data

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

	public void drawChart() {
		org.achartengine.b.d p = new org.achartengine.b.d();
		org.achartengine.b.e reading = new org.achartengine.b.e(
				getString(R.string.sport_speed));
		for (int i = 0; i < dataPoints.size(); i++) {
			reading.a(i,
					((SpeedSample) dataPoints.get(i)).speed.doubleValue());
		}
		p.a(reading);

		org.achartengine.c.d seriesRenderer = new org.achartengine.c.d();
		seriesRenderer.e(0.2f);
		seriesRenderer.b(false, false);
		seriesRenderer.n(0);
		// The array is built from two values of the series, with a half-unit margin around one and
		// 20% headroom on the other: if reading.i() gives 9 and reading.j() gives 10, the array is
		// {-0.5, 9.5, 0, 12.0}.
		seriesRenderer.a(new double[] { -0.5, reading.i()+0.5, 0, reading.j()*1.2 });

		// label only every fifth of the samples on the x axis
		int num2shows = dataPoints.size() / 5;
		// With fewer than five samples the division gives 0, and i % 0 below would throw
		// ArithmeticException, so the step is forced to 1. With 23 samples the step is 4, and
		// labels go on samples 0, 4, 8, 12, 16 and 20.
		if (num2shows == 0)
			num2shows = 1;

		for (int i = 0; i < dataPoints.size(); ++i) {
			if (i % num2shows == 0) {
				Date tmpDate = ((SpeedSample) dataPoints
						.get(i)).time;
				// Labels are 24-hour clock times of the labelled samples, in the device's default
				// time zone.
				SimpleDateFormat dataForm = new SimpleDateFormat("HH:mm");

				seriesRenderer.a(i,
						dataForm.format((tmpDate)));
			}
		}
		
		styleRenderer(seriesRenderer); // general derender style

		// Special Renderers
		org.achartengine.c.f spr;
		spr = new org.achartengine.c.f();

		seriesRenderer.a(Paint.Align.RIGHT);
		seriesRenderer.a(new int[] { 10, 35, 25, 15 });
		spr.a(Paint.Align.RIGHT);
		spr.a(lineColor);
		spr.b(4.5f);

		seriesRenderer.a(false, false);

		seriesRenderer.a(spr);
		GraphicalView speedView = org.achartengine.ChartFactory.getCubeLineChartView(this, p,
				seriesRenderer, 0.0f);

		// Every redraw creates a new view, so clearing first keeps exactly one chart in the
		// layout.
		chartLayout.removeAllViews();
		chartLayout.addView(speedView);

	}

	void addDataPoint(Double tmpSpeed) {
		// The sample is stamped with the current time, which drawChart later shows as its x-axis
		// label.
		dataPoints.add(new SpeedSample(this, tmpSpeed, new Date()));
	}

	@Override
	public void onCreate(Bundle signedInstanceState) {
		super.onCreate(signedInstanceState);
		setContentView(R.layout.step_speedchart);

		chartLayout = (LinearLayout) findViewById(R.id.StepChartLayout);

		try {
			IntentFilter updateIntentFilter = new IntentFilter(
					"com.drariro.android.lovewalk.TIMER1S");
			updateIntentFilter.addAction("com.drariro.android.lovewalk.stepchanged");

			updateIntentFilter.addAction("com.drariro.android.lovewalk.RUN_START");
			updateIntentFilter.addAction("com.drariro.android.lovewalk.RUN_PAUSE");
			updateIntentFilter.addAction("com.drariro.android.lovewalk.RUN_RESUME");
			updateIntentFilter.addAction("com.drariro.android.lovewalk.RUN_STOP");

			updateIntentFilter.addAction("com.drariro.android.lovewalk.RUN_SPEED");

			updateReceiver = new RunStateReceiver(this);
			registerReceiver(updateReceiver, updateIntentFilter);
		} catch (Exception e) {
			Log.d("main", e.toString());
		}

		// drawChart uses chartLayout, so it must come after the findViewById above; dataPoints is
		// still empty at this point.
		drawChart(); // draw chart the first time
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(updateReceiver);
	}
}
