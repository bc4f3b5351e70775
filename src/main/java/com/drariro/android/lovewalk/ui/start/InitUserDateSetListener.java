/*
 * Passes the date chosen in the date picker straight to InitUserActivity.updateDate; DatePicker's
 * monthOfYear is zero-based, so January arrives as 0.
 */
package com.drariro.android.lovewalk.ui.start;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class InitUserDateSetListener implements DatePickerDialog.OnDateSetListener {

	final InitUserActivity activity;

	InitUserDateSetListener(InitUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		activity.updateDate(year, monthOfYear, dayOfMonth);
	}

}
