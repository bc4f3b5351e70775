/*
 * Asks the server to delete the friend whose id is in activity.fuid, then posts the raw response
 * as code 6, or code 1 when it is null, and releases the API.
 */
package com.drariro.android.lovewalk.ui.ped;

import com.drariro.android.lovewalk.http.LoveWalkApi;

class PedMyFriendRemoveThread extends Thread {
  final PedMyFriendActivity activity;

  PedMyFriendRemoveThread(PedMyFriendActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    String response = null;
    LoveWalkApi api = new LoveWalkApi(activity.userName, activity.userPassword);
    // fuid must be set first, as PedMyFriendChildClickListener does on a row tap.
    response = api.deleteFriend(activity.fuid);
    if (response != null) {
      activity.handler.obtainMessage(6,
          -1, -1, response).sendToTarget();
    } else {
      activity.handler.obtainMessage(1,
          -1, -1, response).sendToTarget();
    }
    api.release();

  }
}
