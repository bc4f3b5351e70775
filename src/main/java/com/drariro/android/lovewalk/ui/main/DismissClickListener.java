/*
 * On click, shows the cancel_dismiss text as a long toast, dismisses the activity's popWindow and
 * sets its show flag to false.
 */
package com.drariro.android.lovewalk.ui.main;

import android.view.View;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

class DismissClickListener implements View.OnClickListener {
	final MainUIActivity activity;

	DismissClickListener(MainUIActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView1) {
		Toast.makeText(activity, activity.getString(R.string.cancel_dismiss),
				Toast.LENGTH_LONG).show();
		activity.popWindow.dismiss();
		activity.show = false;
	}
}
