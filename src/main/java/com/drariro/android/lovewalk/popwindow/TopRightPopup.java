/*
 * Subclasses call showItems() from onCreate. It sets the content first, because findViewById finds
 * nothing before that, then gives every listed id the same listener.
 */
package com.drariro.android.lovewalk.popwindow;

import android.app.Activity;
import android.view.View;

/**
 * Base of the small menu popups: shows the layout and hands each item's click to the popup's
 * listener, which returns the chosen "selection".
 */
abstract class TopRightPopup extends Activity {
	final void showItems(int layout, View.OnClickListener listener, int... items) {
		setContentView(layout);
		for (int item : items) {
			findViewById(item).setOnClickListener(listener);
		}
	}
}
