/*
 * Dialog button listener for the friends screen whose click does nothing beyond what the dialog
 * itself does.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.DialogInterface;

class PedMyFriendCancelListener implements DialogInterface.OnClickListener {
  final PedMyFriendActivity activity;

  PedMyFriendCancelListener(PedMyFriendActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
