package com.drariro.android.lovewalk.ui.ped;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.drariro.android.lovewalk.R;

/**
 * On confirm, shows a loading dialog and then asks the server to remove the friend.
 */
class PedMyFriendProgressListener implements DialogInterface.OnClickListener {
  final PedMyFriendActivity activity;

  PedMyFriendProgressListener(PedMyFriendActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The dialog is assigned first so the handler can dismiss it when the result arrives.
    activity.loadingDialog = (ProgressDialog) activity.createLoadingDialog(
        activity.getString(R.string.title_loading),
        activity.getString(R.string.tips_loading));
    activity.requestRemoveFriend();
  }
}
