// Stand-in for the chart library achartengine's ChartFactory: makes the chart views the screens show.
package org.achartengine;

import android.content.Context;

import org.achartengine.b.d;

public class ChartFactory {

	/** One bar chart of several series; types names each series' chart ("Bar" for the callers). */
	public static GraphicalView getCombinedXYChartView(Context context, d dataset,
			org.achartengine.c.d renderer, String[] types) {
		return new GraphicalView(context, dataset, renderer, types);
	}

	public static GraphicalView getBarChartView(Context context, d dataset,
			org.achartengine.c.d renderer, org.achartengine.a.c type) {
		return new GraphicalView(context, dataset, renderer, new String[] { "Bar" });
	}

	/** A line chart; the stand-in draws straight lines whatever the smoothness. */
	public static GraphicalView getCubeLineChartView(Context context, d dataset,
			org.achartengine.c.d renderer, float smoothness) {
		return new GraphicalView(context, dataset, renderer, new String[] { "Line" });
	}
}
