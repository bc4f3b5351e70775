package com.drariro.android.lovewalk.ui.ped;

import com.drariro.android.lovewalk.http.LoveWalkApi;

/**
 * Sends the request for activity.selectedGid and replies with code 7 and the response, or 8 on null.
 */
class PedMyGroupDetailThread extends Thread {
  final PedMyGroupActivity activity;

  PedMyGroupDetailThread(PedMyGroupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    LoveWalkApi api = new LoveWalkApi(activity.userName, activity.userPassword);
    String response = api.joinGroup(activity.selectedGid);
    if (response != null) {
      activity.handler.obtainMessage(7,
          -1, -1, response).sendToTarget();
    } else {
      activity.handler.obtainMessage(8,
          -1, -1, response).sendToTarget();
    }
  }
}
