/*
 * Stores the picked start date as year-month-day text and rebuilds the description so it runs from
 * this start date at 00:00 to the stored end date at 23:59.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.drariro.android.lovewalk.R;

class PedRaceCreateStartDateListener implements DatePickerDialog.OnDateSetListener {
  final PedRaceCreateActivity activity;
  
  PedRaceCreateStartDateListener(PedRaceCreateActivity act) {
    activity = act;
  }

  @Override
  public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    // monthOfYear is zero-based, so the +1 gives the calendar month. Values are not zero-padded.
    activity.defaultStartDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
    activity.startDateEdit.setText(activity.defaultStartDate);
    activity.descriptionEdit.setText(activity.getString(R.string.ped_race_description)
                                   + activity.defaultStartDate + " 00:00"
                                   + "——"
                                   + activity.defaultEndDate + " 23:59");
  }
}
