/*
 * A dialog button handler that sends the whole task to the background instead of finishing the
 * activity, and records this in the static minimized flag.
 */
package com.drariro.android.lovewalk.ui.main;

import android.content.DialogInterface;

class MinimizeClickListener implements DialogInterface.OnClickListener {
	final MainUIActivity activity;

	MinimizeClickListener(MainUIActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int paramInt) {
		activity.moveTaskToBack(true);
		MainUIActivity.minimized = true;
	}
}
