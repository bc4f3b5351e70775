/*
 * Stores the picked end date as year-month-day text and rebuilds the race description so it spans
 * the stored start date at 00:00 to this end date at 23:59.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.drariro.android.lovewalk.R;

class PedRaceCreateEndDateListener implements DatePickerDialog.OnDateSetListener {
  final PedRaceCreateActivity activity;
  
  PedRaceCreateEndDateListener(PedRaceCreateActivity act) {
    activity = act;
  }

  @Override
  public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    // DatePicker months are zero-based, hence the +1. Values are not zero-padded, so month index 2
    // and day 5 end the text with "-3-5".
    activity.defaultEndDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
    activity.endDateEdit.setText(activity.defaultEndDate);
    activity.descriptionEdit.setText(activity.getString(R.string.ped_race_description)
                                   + activity.defaultStartDate + " 00:00"
                                   + "——"
                                   + activity.defaultEndDate + " 23:59");
  }
}
