// Stand-in for the chart library achartengine: the settings of a whole chart (text sizes, colours, ranges,
// labels, margins and one series renderer per series), under the obfuscated name the code uses
// (org.achartengine.c.d). It keeps every setting; GraphicalView draws with those a plain chart needs.
package org.achartengine.c;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class d {

	public float axisTitleTextSize = 12, chartTitleTextSize = 15, labelsTextSize = 10, legendTextSize = 12;
	public int axesColor = Color.LTGRAY, xLabelsColor = Color.LTGRAY, yLabelsColor = Color.LTGRAY;
	public int backgroundColor = Color.BLACK;
	public boolean applyBackgroundColor, showGrid, showLegend = true;
	public boolean panX = true, panY = true, zoomX = true, zoomY = true;
	public Paint.Align yLabelsAlign = Paint.Align.CENTER;
	public double barSpacing;
	public float pointSize = 3, scale = 1;
	public int xLabels = 5;
	/** x from, x to, y from, y to; null: from the data. */
	public double[] range;
	public final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
	/** top, left, bottom, right */
	public int[] margins = { 20, 30, 10, 20 };
	public final List<c> renderers = new ArrayList<c>();

	/** Sets the axis title text size. */
	public void f(float size) {
		axisTitleTextSize = size;
	}

	/** Sets the chart title text size. */
	public void a(float size) {
		chartTitleTextSize = size;
	}

	/** Sets the labels' text size. */
	public void b(float size) {
		labelsTextSize = size;
	}

	/** Sets the legend's text size. */
	public void c(float size) {
		legendTextSize = size;
	}

	/** Sets the axes' colour. */
	public void p(int color) {
		axesColor = color;
	}

	/** Sets the x labels' colour. */
	public void t(int color) {
		xLabelsColor = color;
	}

	/** Sets the y labels' colour (of the one scale the stand-in draws). */
	public void a(int scale, int color) {
		yLabelsColor = color;
	}

	/** Sets the background colour, drawn once d(true) asks for it. */
	public void b(int color) {
		backgroundColor = color;
	}

	/** Whether the background colour is drawn. */
	public void d(boolean apply) {
		applyBackgroundColor = apply;
	}

	/** Sets the y labels' alignment. */
	public void a(Paint.Align align) {
		yLabelsAlign = align;
	}

	/** Whether the grid is drawn. */
	public void e(boolean show) {
		showGrid = show;
	}

	/** Whether the legend is drawn. */
	public void a(boolean show) {
		showLegend = show;
	}

	/** Sets the space between bars, as a share of a bar's width. */
	public void e(double spacing) {
		barSpacing = spacing;
	}

	/** Sets the size of a point. */
	public void d(float size) {
		pointSize = size;
	}

	/** Sets the scale. */
	public void g(float scale) {
		this.scale = scale;
	}

	/** Sets how many numbered x labels are drawn (0: only the text labels). */
	public void n(int count) {
		xLabels = count;
	}

	/** Whether the chart pans along x and y. */
	public void b(boolean x, boolean y) {
		panX = x;
		panY = y;
	}

	/** Whether the chart zooms along x and y. */
	public void a(boolean x, boolean y) {
		zoomX = x;
		zoomY = y;
	}

	/** Sets the range shown: x from, x to, y from, y to. */
	public void a(double[] range) {
		this.range = range;
	}

	/** Puts a text label on the x axis at x. */
	public void a(double x, String text) {
		xTextLabels.put(x, text);
	}

	/** Sets the margins: top, left, bottom, right. */
	public void a(int[] margins) {
		this.margins = margins;
	}

	/** Adds the renderer of the next series. */
	public void a(c renderer) {
		renderers.add(renderer);
	}
}
