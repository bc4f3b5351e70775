/*
 * Sends a join request when the button is tapped, but only for races whose raceType is 1. Taps on
 * other race types are ignored.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.view.View;

class PedRaceInfoClickListener implements View.OnClickListener {
  final PedRaceInfoActivity activity;
  
  PedRaceInfoClickListener(PedRaceInfoActivity act) {
    activity = act;
  }

  @Override
  public void onClick(View view) {
    if (activity.raceType == 1) {
      activity.requestJoin();
    }
  }
}
