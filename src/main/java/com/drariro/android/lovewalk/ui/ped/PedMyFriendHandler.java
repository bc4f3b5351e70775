package com.drariro.android.lovewalk.ui.ped;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

/**
 * Runs on the thread that created it and turns worker results into UI updates for the friend list.
 */
class PedMyFriendHandler extends Handler {
  final PedMyFriendActivity activity;

  PedMyFriendHandler(PedMyFriendActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
    case 1:
      // Only on a network error is the dialog checked for null; the other cases assume a dialog is
      // showing.
      if (activity.progressDialog != null) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(),
            activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
      }
      break;
    // Code 4 comes from PedMyFriendLoadThread, code 6 from PedMyFriendRemoveThread; both pass the
    // raw response string in obj.
    case 4:
      activity.progressDialog.dismiss();
      activity.handleFriendsResponse((String) msg.obj);
      break;
    case 5:
      Bundle data = msg.getData();
      Toast.makeText(activity.getApplicationContext(),
          data.getString("toast"), Toast.LENGTH_SHORT).show();
      break;
    case 6:
      // The remove path dismisses loadingDialog, not progressDialog.
      activity.loadingDialog.dismiss();
      activity.handleRemoveResponse((String) msg.obj);
      break;
    }
  }
}
