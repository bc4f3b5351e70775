/*
 * Watches the race title field and drives PedRaceCreateActivity's clearTitleButton from
 * afterTextChanged; the other two callbacks do nothing.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button of the race title while the title holds text.
 */
class PedRaceCreateTitleWatcher implements TextWatcher {
  final PedRaceCreateActivity activity;

  PedRaceCreateTitleWatcher(PedRaceCreateActivity act) {
    activity = act;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) { }

  @Override
  public void afterTextChanged(Editable s) {
    // INVISIBLE, not GONE, keeps the button's space, so the title field stays put as it empties
    // and fills.
    activity.clearTitleButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
  }
}
