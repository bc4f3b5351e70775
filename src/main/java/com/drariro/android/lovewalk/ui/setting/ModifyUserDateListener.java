/*
 * Forwards the date chosen in a DatePickerDialog to ModifyUserActivity.saveBirthday unchanged.
 * monthOfYear keeps the picker's zero-based value, so January arrives as 0.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * the listener of modify user page's date option
 *
 */
class ModifyUserDateListener implements DatePickerDialog.OnDateSetListener {

    final ModifyUserActivity activity;

	ModifyUserDateListener(ModifyUserActivity modifyUserActivity) {
		activity = modifyUserActivity;
	}

	@Override
	public void onDateSet(DatePicker datepicker, int year, int monthOfYear,
			int dayOfMonth) {
	  activity.saveBirthday(year, monthOfYear, dayOfMonth);
    }
}
