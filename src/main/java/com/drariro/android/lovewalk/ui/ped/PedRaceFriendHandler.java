/*
 * Receives the friend list load result on the UI thread: 4 carries the friends JSON to parse, and
 * 1 reports a failure.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

class PedRaceFriendHandler extends Handler {
  final PedRaceFriendActivity activity;
  
  PedRaceFriendHandler(PedRaceFriendActivity act) {
    super();
    activity = act;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        // The error toast is shown only when a loading dialog exists.
        if (activity.loadingDialog != null) {
          activity.loadingDialog.dismiss();
          Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.ped_loading_page_error), Toast.LENGTH_SHORT).show();
        }
        break;
      case 4:
        activity.loadingDialog.dismiss();
        activity.parseFriends((String) msg.obj);
        break;
      default:
    }
  }
}
