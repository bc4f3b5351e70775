/*
 * Dialog button listener for the class screen whose click does nothing beyond what the dialog
 * itself does.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.DialogInterface;

class PedMyGroupCancelListener implements DialogInterface.OnClickListener {
  final PedMyGroupActivity activity;

  PedMyGroupCancelListener(PedMyGroupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
