package com.drariro.android.lovewalk.ui.ped;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.drariro.android.lovewalk.R;

/**
 * On confirm, shows a loading dialog and sends the request to join the group.
 */
class PedMyGroupProgressListener implements DialogInterface.OnClickListener {
  final PedMyGroupActivity activity;

  PedMyGroupProgressListener(PedMyGroupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Stored in progressDialog so the handler can dismiss it on codes 7 and 8.
    activity.progressDialog = (ProgressDialog) activity.createLoadingDialog(
        activity.getString(R.string.title_loading),
        activity.getString(R.string.tips_loading));
    activity.requestJoinGroup();
  }
}
