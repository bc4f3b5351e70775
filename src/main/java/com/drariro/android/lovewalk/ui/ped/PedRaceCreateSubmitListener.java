/*
 * Submit button handler: the race is created only when the screen's validateInput returns true,
 * and otherwise the tap does nothing here.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.view.View;

class PedRaceCreateSubmitListener implements View.OnClickListener {
  final PedRaceCreateActivity activity;
  
  PedRaceCreateSubmitListener(PedRaceCreateActivity act) {
    activity = act;
  }

  @Override
  public void onClick(View v) {
    if (activity.validateInput()) {
      activity.createRace();
    }
  }
}
