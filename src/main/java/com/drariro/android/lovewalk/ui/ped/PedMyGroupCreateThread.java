/*
 * Sends the create-group request for activity.groupName and maps the reply string to a handler
 * code: "9" gives 2 (created), "1" gives 3, "2" gives 4, and any other reply gives 1; the reply
 * goes along as obj each time.
 */
package com.drariro.android.lovewalk.ui.ped;

import com.drariro.android.lovewalk.http.LoveWalkApi;

class PedMyGroupCreateThread extends Thread {
  final PedMyGroupCreateActivity activity;

  PedMyGroupCreateThread(PedMyGroupCreateActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    LoveWalkApi pedApi = new LoveWalkApi(activity.userName,
        activity.userPassword);
    String response = pedApi.createGroup(activity.groupName);
    if (response.equals("9")) {
      activity.handler.obtainMessage(2,
          -1, -1, response).sendToTarget();
    } else if (response.equals("1")) {// 口令重复
      activity.handler.obtainMessage(3,
          -1, -1, response).sendToTarget();
    } else if (response.equals("2")) {// 口令非法
      activity.handler.obtainMessage(4,
          -1, -1, response).sendToTarget();
    } else {
      activity.handler.obtainMessage(1,
          -1, -1, response).sendToTarget();
    }
  }
}
