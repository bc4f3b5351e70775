/*
 * Background thread that fetches the banner JSON through LoveWalkApi, using the activity's
 * credentials and the current login state. It then posts the reply to the activity's update
 * handler.
 */
package com.drariro.android.lovewalk.ui.ped;

import com.drariro.android.lovewalk.http.LoveWalkApi;
import com.drariro.android.lovewalk.ui.main.MainUIActivity;

/**
 * Requests race center data in the background
 *
 */
class PedRaceCenterLoadThread extends Thread {
  final PedRaceCenterActivity activity;
  
  PedRaceCenterLoadThread(PedRaceCenterActivity act) {
    super();
    activity = act;
  }

  @Override
  public void run() {
    LoveWalkApi walkApi =
      MainUIActivity.loginState.equals("yes")
           ? new LoveWalkApi(activity.userName, activity.userPassword, MainUIActivity.loginState)
           : new LoveWalkApi(activity.userName, activity.userPassword, MainUIActivity.loginState);
           
    String postersJson = walkApi.fetchBanners();
    // A null reply is posted as message 4 instead of 1, so the handler can tell a failure from
    // data.
    if (postersJson != null) {
      activity.updateHandler.obtainMessage(1, -1, -1, postersJson).sendToTarget();
    } else {
      activity.updateHandler.obtainMessage(4, -1, -1, postersJson).sendToTarget();
    }
  }
}
