// Stand-in for the chart library achartengine's GraphicalView: a plain view that keeps the series and the
// settings it was given and draws them as plain bars or lines, with axes, grid, text labels and legend.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.util.Map;

import org.achartengine.b.d;
import org.achartengine.b.e;
import org.achartengine.c.c;
import org.achartengine.c.f;

public class GraphicalView extends View {

	public final d dataset;
	public final org.achartengine.c.d renderer;
	/** The chart of each series, "Bar" or "Line"; the last one goes for the series after it. */
	public final String[] types;

	GraphicalView(Context context, d dataset, org.achartengine.c.d renderer, String[] types) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
		this.types = types;
	}

	/**
	 * Unlike achartengine's view, which pans and zooms on touch where the renderer allows it, this
	 * one handles no touch, so panX, panY, zoomX and zoomY change nothing.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		org.achartengine.c.d r = renderer;
		if (r.applyBackgroundColor)
			canvas.drawColor(r.backgroundColor);
		float text = r.labelsTextSize;
		float left = Math.max(r.margins[1], 0) + text * 2;
		float top = Math.max(r.margins[0], 0) + (r.showLegend ? r.legendTextSize * 1.5f : text);
		float right = getWidth() - Math.max(r.margins[3], 0);
		float bottom = getHeight() - Math.max(r.margins[2], 0) - text * 1.5f;
		if (right <= left || bottom <= top)
			return;
		double xMax = 0, yMax = 0;
		for (e series : dataset.series) {
			xMax = Math.max(xMax, series.i());
			yMax = Math.max(yMax, series.j());
		}
		double[] range = r.range != null ? r.range : new double[] { -0.5, xMax + 0.5, 0, yMax };
		double xSpan = range[1] > range[0] ? range[1] - range[0] : 1;
		double ySpan = range[3] > range[2] ? range[3] - range[2] : 1;
		float xUnit = (float) ((right - left) / xSpan), yUnit = (float) ((bottom - top) / ySpan);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(text);
		paint.setTextAlign(Paint.Align.RIGHT);
		for (int k = 0; k <= 4; k++) {
			float y = bottom - (bottom - top) * k / 4;
			paint.setColor(r.axesColor);
			if (r.showGrid && k > 0)
				canvas.drawLine(left, y, right, y, paint);
			paint.setColor(r.yLabelsColor);
			canvas.drawText(String.valueOf(Math.round(range[2] + ySpan * k / 4)), left - 4, y + text / 3, paint);
		}
		paint.setColor(r.axesColor);
		canvas.drawLine(left, top, left, bottom, paint);
		canvas.drawLine(left, bottom, right, bottom, paint);
		paint.setColor(r.xLabelsColor);
		paint.setTextAlign(Paint.Align.CENTER);
		// Only the text labels go on the x axis; achartengine also draws numbered x labels unless
		// xLabels is 0, which this view never does.
		for (Map.Entry<Double, String> label : r.xTextLabels.entrySet())
			if (label.getValue() != null && label.getKey() >= range[0] && label.getKey() <= range[1])
				canvas.drawText(label.getValue(), left + (float) (label.getKey() - range[0]) * xUnit,
						bottom + text * 1.2f, paint);

		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(r.legendTextSize);
		float legendX = left;
		for (int i = 0; r.showLegend && i < dataset.series.size(); i++) {
			String title = dataset.series.get(i).title;
			paint.setColor(look(i).color);
			canvas.drawText(title, legendX, top - r.legendTextSize / 3, paint);
			legendX += paint.measureText(title) + r.legendTextSize;
		}

		canvas.save();
		canvas.clipRect(left, top, right, bottom);
		float half = (float) (xUnit / (1 + r.barSpacing) / 2);
		for (int i = 0; i < dataset.series.size(); i++) {
			e series = dataset.series.get(i);
			c look = look(i);
			boolean bars = "Bar".equals(types[Math.min(i, types.length - 1)]);
			paint.setColor(look.color);
			paint.setStyle(bars ? Paint.Style.FILL : Paint.Style.STROKE);
			paint.setStrokeWidth(look instanceof f ? ((f) look).lineWidth : 2);
			Path line = new Path();
			for (int p = 0; p < series.f(); p++) {
				float x = left + (float) (series.xs.get(p) - range[0]) * xUnit;
				float y = bottom - (float) (series.ys.get(p) - range[2]) * yUnit;
				if (bars)
					canvas.drawRect(x - half, y, x + half, bottom, paint);
				else if (p == 0)
					line.moveTo(x, y);
				else
					line.lineTo(x, y);
			}
			if (!bars)
				canvas.drawPath(line, paint);
		}
		canvas.restore();
	}

	/** The renderer of series i; a plain blue one where none was given. */
	private c look(int i) {
		return i < renderer.renderers.size() ? renderer.renderers.get(i) : new c();
	}
}
