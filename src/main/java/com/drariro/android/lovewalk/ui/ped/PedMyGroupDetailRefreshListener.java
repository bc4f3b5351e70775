/*
 * Stores a new loading dialog in progressDialog before calling startExitGroupThread, so
 * PedMyGroupDetailHandler can dismiss that dialog when the result arrives.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.DialogInterface;

/**
 * On confirm, shows a progress dialog and leaves the group.
 */
class PedMyGroupDetailRefreshListener implements DialogInterface.OnClickListener {
  final PedMyGroupDetailActivity activity;

  PedMyGroupDetailRefreshListener(PedMyGroupDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.progressDialog = activity.createLoadingDialog();
    activity.startExitGroupThread();
  }
}
