// Stand-in for the chart library achartengine: how one series is drawn (its colour), under the obfuscated
// name the code uses (org.achartengine.c.c).
package org.achartengine.c;

import android.graphics.Color;
import android.graphics.Paint;

public class c {

	public int color = Color.BLUE;
	public float valuesTextSize = 10;
	public Paint.Align valuesAlign = Paint.Align.CENTER;

	/** Sets the colour. */
	public void a(int color) {
		this.color = color;
	}

	/** Sets the text size of the values. */
	public void a(float size) {
		valuesTextSize = size;
	}

	/** Sets the alignment of the values. */
	public void a(Paint.Align align) {
		valuesAlign = align;
	}
}
