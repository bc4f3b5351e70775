// Stand-in for the chart library achartengine: one series of (x, y) values with its title, under the
// obfuscated name the code uses (org.achartengine.b.e).
package org.achartengine.b;

import java.util.ArrayList;
import java.util.List;

public class e {

	public final String title;
	public final List<Double> xs = new ArrayList<Double>();
	public final List<Double> ys = new ArrayList<Double>();

	public e(String title) {
		this.title = title;
	}

	/** Adds the point (x, y). */
	public void a(double x, double y) {
		xs.add(x);
		ys.add(y);
	}

	/** The largest x; 0 with no points. */
	public double i() {
		return max(xs);
	}

	/** The largest y; 0 with no points. */
	public double j() {
		return max(ys);
	}

	/** The number of points. */
	public int f() {
		return xs.size();
	}

	private static double max(List<Double> values) {
		double max = values.isEmpty() ? 0 : Double.NEGATIVE_INFINITY;
		for (double value : values)
			max = Math.max(max, value);
		return max;
	}
}
