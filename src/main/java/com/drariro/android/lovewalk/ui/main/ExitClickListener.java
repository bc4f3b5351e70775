/*
 * Opens the Exit activity from the main activity and dismisses its popWindow. Unlike the
 * for-result variant, no result comes back to the activity.
 */
package com.drariro.android.lovewalk.ui.main;

import android.content.Intent;
import android.view.View;

import com.drariro.android.lovewalk.popwindow.Exit;

class ExitClickListener implements View.OnClickListener {
	final MainUIActivity activity;

	ExitClickListener(MainUIActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView1) {
		Intent intent = new Intent();
		intent.setClass(activity, Exit.class);
		activity.startActivity(intent);
		activity.popWindow.dismiss();
	}
}
