/*
 * Callback interface whose only method, onReady, takes no arguments.
 */
package com.drariro.android.lovewalk.decoder;

public interface StartListener {
		public void onReady();
}
