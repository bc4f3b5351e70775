// Stand-in for the chart library achartengine: how a series drawn as a line is drawn, under the obfuscated
// name the code uses (org.achartengine.c.f).
package org.achartengine.c;

public class f extends c {

	public float lineWidth = 1;

	/** Sets the width of the line. */
	public void b(float width) {
		lineWidth = width;
	}
}
