// Stand-in for the chart library achartengine: the series a chart shows, under the obfuscated name the
// code uses (org.achartengine.b.d).
package org.achartengine.b;

import java.util.ArrayList;
import java.util.List;

public class d {

	public final List<e> series = new ArrayList<e>();

	/** Adds a series. */
	public void a(e series) {
		this.series.add(series);
	}
}
