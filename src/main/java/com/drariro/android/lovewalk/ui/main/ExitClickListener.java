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
		Intent localIntent = new Intent();
		localIntent.setClass(activity, Exit.class);
		activity.startActivity(localIntent);
		activity.popWindow.dismiss();
	}
}
