/*
 * Opens the Exit activity with request code 551 and dismisses the popWindow. The main activity's
 * onActivityResult can then recognise the returning result by that code.
 */
package com.drariro.android.lovewalk.ui.main;

import android.content.Intent;
import android.view.View;

import com.drariro.android.lovewalk.popwindow.Exit;

class ExitForResultClickListener implements View.OnClickListener {

	final MainUIActivity activity;

	ExitForResultClickListener(MainUIActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, Exit.class);
		activity.startActivityForResult(intent, 551);
		activity.popWindow.dismiss();
	}
}
