/*
 * Turns step data into one of three bar chart views. createChart picks the kind. Kind 1 sorts the
 * int array from setValues into three intensity zones. Kinds 2 and 3 parse "count,label" strings
 * from setRecords into one set of points for a week or a month. Each dataset builder sets labels,
 * maxX and maxValue, which the matching renderer builder then reads to size its range and x
 * labels, so the dataset has to be built first.
 */
package com.drariro.android.lovewalk.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.b.d;
import org.achartengine.b.e;
import org.achartengine.c.c;

import com.drariro.android.lovewalk.R;

public class ChartBuilder {

	/**
	 * Opaque ARGB colors: light, mid and dark tell the three zones of kind 1 apart, and
	 * primaryColor fills the week and month bars.
	 */
	final int primaryColor = android.graphics.Color.argb(255, 51, 181, 229);
	final int lightColor = android.graphics.Color.argb(255, 126, 224, 255);
	final int midColor = android.graphics.Color.argb(255, 54, 192, 240);
	final int darkColor = android.graphics.Color.argb(255, 41, 144, 240);


	private String[] labels;
	private Context context;
	private ArrayList records;
	/**
	 * Written by the dataset builders, then read and possibly raised by the renderer builders.
	 */
	private double maxX, maxValue;
	private d dataset;
	private GraphicalView chart;
	private org.achartengine.c.d renderer;
	private int[] values;
	private String title;


	public ChartBuilder(Context context) {
		this.context = context;
	}


	/**
	 * Shared styling applied to every renderer built here; the argument is changed in place.
	 */
	private void applyBaseStyle(org.achartengine.c.d xyMultipleSeriesRenderer) {
		xyMultipleSeriesRenderer.f(16);
		xyMultipleSeriesRenderer.a(20);
		xyMultipleSeriesRenderer.b(15);
		xyMultipleSeriesRenderer.c(15);
		xyMultipleSeriesRenderer.p(Color.WHITE);
		xyMultipleSeriesRenderer.a(Paint.Align.LEFT);
		xyMultipleSeriesRenderer.e(true);
		xyMultipleSeriesRenderer.a(0, android.graphics.Color.rgb(1, 125, 199));
		xyMultipleSeriesRenderer.t(android.graphics.Color.rgb(1, 125, 199));
	}


	/* Range Chart */
	private d buildRangeDataset() {
		d ds = new d();
		e lowZone = new e(context.getString(R.string.intensity_low));
		e midZone = new e(context.getString(R.string.intensity_mid));
		e highZone = new e(context.getString(R.string.intensity_high));
		// Each index goes into exactly one zone by its value and gets 0 in the other two, so all
		// three zones have the same length; e.g. 750 goes to the mid zone, while low and high get
		// 0 at that index.
		for (int i = 0; i < values.length; i++) {
			if (values[i] < 500)
				lowZone.a(i, values[i]);
			else
				lowZone.a(i, 0);
			if (values[i] >= 500 && values[i] < 1000)
				midZone.a(i, values[i]);
			else
				midZone.a(i, 0);
			if (values[i] >= 1000)
				highZone.a(i, values[i]);
			else
				highZone.a(i, 0);
		}
		// maxX is the count of values, and maxValue is the largest of the three zones' j()
		// results.
		maxX = values.length;
		maxValue = lowZone.j();
		if (midZone.j() > maxValue)
			maxValue = midZone.j();
		if (highZone.j() > maxValue)
			maxValue = highZone.j();
		ds.a(lowZone);
		ds.a(midZone);
		ds.a(highZone);
		return ds;
	}


	private d buildWeekDataset() {
		d ds = new d();
		e stepSeries = new e(context.getString(R.string.step_count));
		// With no records, seven weekday labels and seven zero points are used, so the renderer's
		// seven-label loop has something to read.
		if (records.size() == 0) {
			labels = new String[] { context.getString(R.string.Sunday), context.getString(R.string.Monday), context.getString(R.string.Tuesday),
					context.getString(R.string.Wednesday), context.getString(R.string.Thursday), context.getString(R.string.Friday), context.getString(R.string.Saturday) };
			for (int i = 0; i < 7; i++) {
				stepSeries.a(i, 0);
			}
		} else {
			labels = new String[7];
			// Each record is "count,label": "1234,Mon" gives a point of 1234 at index i labelled
			// "Mon". A record without a comma makes substring throw, a non-numeric count throws
			// NumberFormatException, and labels holds only seven entries.
			for (int i = 0; i < records.size(); i++) {
				String record = (String) records.get(i);
				String countText = record.substring(0, record.indexOf(","));
				String dayLabel = record.substring(record.indexOf(",") + 1);
				labels[i] = dayLabel;
				stepSeries.a(i, Integer.parseInt(countText));
			}
		}
		maxValue = stepSeries.j();
		maxX = stepSeries.i();
		ds.a(stepSeries);
		return ds;
	}


	private d buildMonthDataset() {
		d ds = new d();
		e stepSeries = new e(context.getString(R.string.chart_month_steps));
		// Sized 31 because the month renderer reads even indexes up to 30; with no records, 30
		// zero points labelled "0" to "29" are used.
		labels = new String[31];
		if (records.size() == 0) {
			for (int i = 0; i < 30; i++) {
				labels[i] = i + "";
				stepSeries.a(i, 0);
			}
		} else {
			// Same "count,label" parsing as the week, with room for up to 31 records.
			for (int i = 0; i < records.size(); i++) {
				String record = (String) records.get(i);
				String countText = record.substring(0, record.indexOf(","));
				String dayLabel = record.substring(record.indexOf(",") + 1);
				labels[i] = dayLabel;
				stepSeries.a(i, Integer.parseInt(countText));
			}
		}
		maxValue = stepSeries.j();
		maxX = stepSeries.i();
		ds.a(stepSeries);
		return ds;
	}

	public org.achartengine.c.d buildWeekRenderer() {
		org.achartengine.c.d renderer = new org.achartengine.c.d();
		renderer.n(0);

		renderer.e((double) .20f);
		renderer.b(false, false);
		// A lower peak is raised to 11000, which also changes the field, so the top of the range
		// is at least 12100; a peak of 20000 gives 22000.
		if (maxValue < 10000)
			maxValue = 11000;
		renderer.d(1.5f);

		// Half a unit of padding on each side of the points, and ten percent headroom above
		// maxValue.
		double[] axisRange = { -0.5, maxX + 0.5, 0, maxValue + (maxValue / 10) };
		renderer.a(axisRange);

		applyBaseStyle(renderer);

		// x-axis labels, one per weekday
		for (int i = 0; i < 7; i++) {
			// Reads labels[0] to labels[6], set by buildWeekDataset.
			renderer.a(i, labels[i]);

		}

		c ssr = new c();
		ssr.a(18f);
		ssr.a(Paint.Align.RIGHT);

		ssr.a(primaryColor);

		renderer.a(false, false);

		renderer.a(Paint.Align.RIGHT);
		renderer.a(new int[] { 0, 40, -60, 0 });

		renderer.a(ssr);
		return renderer;
	}


	/**
	 * Each entry must be a "count,label" String, because the dataset builders cast and split it.
	 */
	public void setRecords(ArrayList objects, boolean invert) {
		records = objects;
	}


	public void setValues(int[] values, boolean b, String title) {
		this.values = values;
		this.title = title;
	}


	/**
	 * Each call rebuilds the dataset and renderer and replaces the fields. Any kind other than 1
	 * to 3 leaves chart as it was, so the last chart built is returned, or null.
	 */
	public GraphicalView createChart(int chartType) {
		switch (chartType) {
			case 1:
				// Dataset first: the renderer builders depend on the maxValue, maxX and labels it
				// sets.
				dataset = buildRangeDataset();
				renderer = buildBarRenderer();
				// One title per zone, for the three zones in the order they were added.
				String titles[] = new String[] { "Bar", "Bar", "Bar" };
				chart = ChartFactory.getCombinedXYChartView(context, dataset, renderer, titles);
				break;
			case 2:
				dataset = buildWeekDataset();
				renderer = buildWeekRenderer();
				chart = ChartFactory.getBarChartView(context, dataset, renderer, org.achartengine.a.c.DEFAULT);
				break;
			case 3:
				dataset = buildMonthDataset();
				renderer = buildMonthRenderer();
				chart = ChartFactory.getBarChartView(context, dataset, renderer, org.achartengine.a.c.DEFAULT);
				break;
		}
		return chart;
	}


	private org.achartengine.c.d buildBarRenderer() {
		org.achartengine.c.d renderer = new org.achartengine.c.d();
		renderer.d(true);

		applyBaseStyle(renderer);

		// Set up all the base renderers
		c lowRangeRenderer = null, midRangeRenderer = null, highRangeRenderer = null;

		// Set up the renderer for the low range
		lowRangeRenderer = new c();
		lowRangeRenderer.a(5f);
		lowRangeRenderer.a(lightColor);

		// Set up the renderer for the mid range
		midRangeRenderer = new c();
		midRangeRenderer.a(midColor);

		// Set up the renderer for the high range
		highRangeRenderer = new c();
		highRangeRenderer.a(darkColor);

		// Added in the same order as the zones in buildRangeDataset, so low, mid and high get the
		// light, mid and dark colors.
		renderer.a(lowRangeRenderer);
		renderer.a(midRangeRenderer);
		renderer.a(highRangeRenderer);

		renderer.e(0.2);
		renderer.g(1.0f);
		renderer.n(0);

		renderer.b(Color.DKGRAY);

		// Labels every third x from 3 to 69 with i/3, e.g. 36 gets "12", and then 72 gets "24".
		for (int i = 3; i < 72; i += 3)
			renderer.a(i, i / 3 + "");
		renderer.a(72, "24");

		// A lower peak is raised to 1500, giving a top of 1650; the x range stays fixed at -0.5 to
		// 73 whatever maxX is.
		if (maxValue < 1400)
			maxValue = 1500;
		double[] axisRange = { -.5, 73, 0, maxValue + (maxValue / 10) };

		renderer.a(axisRange);
		renderer.a(false);
		renderer.a(false, false);

		renderer.a(Paint.Align.RIGHT);
		renderer.a(new int[] { 0, 40, -60, 0 });
		return renderer;
	}


	public org.achartengine.c.d buildMonthRenderer() {
		org.achartengine.c.d renderer = new org.achartengine.c.d();
		renderer.e((double) 1.2f);
		renderer.b(false, false);
		if (maxValue < 10000)
			maxValue = 11000;
		double[] axisRange = { -.5, maxX + 0.5, 0, maxValue + (maxValue / 10) };
		renderer.a(axisRange);
		renderer.n(0);
		renderer.d(1.5f);
		renderer.e(1.5f);
		// Labels only even indexes 0 to 30, so labels must hold 31 entries.
		for (int i = 0; i < 31; i += 2) {
			renderer.a(i, labels[i]);
		}

		applyBaseStyle(renderer);

		c ssr = new c();

		renderer.a(Paint.Align.RIGHT);
		renderer.a(new int[] { 0, 40, -60, 0 });

		ssr.a(Paint.Align.RIGHT);
		ssr.a(primaryColor);
		renderer.a(false, false);
		renderer.a(ssr);

		return renderer;
	}

}
