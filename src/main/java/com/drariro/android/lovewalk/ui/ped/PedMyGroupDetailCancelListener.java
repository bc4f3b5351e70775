/*
 * Cancel listener for the group detail dialog whose onCancel does nothing, so cancelling just
 * closes the dialog.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.DialogInterface;

class PedMyGroupDetailCancelListener implements DialogInterface.OnCancelListener {
  final PedMyGroupDetailActivity activity;

  PedMyGroupDetailCancelListener(PedMyGroupDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
  }
}
