/*
 * Mirrors a checkbox into the race creation screen's state field: 1 when checked, 0 when
 * unchecked. PedRaceCreateSubmitThread sends this value with the new race.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.widget.CompoundButton;

class PedRaceCreateCheckListener implements CompoundButton.OnCheckedChangeListener {
  final PedRaceCreateActivity activity;
  
  PedRaceCreateCheckListener(PedRaceCreateActivity act) {
    activity = act;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean checked) {
    if (checked) {
      activity.state = 1;
    } else {
      activity.state = 0;
    }
  }
}
