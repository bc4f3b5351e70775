/*
 * Asks the server to remove the user from activity.groupId and reports to detailHandler: 4662 when
 * leaveGroup returns 2, 4664 for any other value.
 */
package com.drariro.android.lovewalk.ui.ped;

import com.drariro.android.lovewalk.http.LoveWalkApi;

class PedMyGroupDetailExitThread extends Thread {

  final PedMyGroupDetailActivity activity;

  PedMyGroupDetailExitThread(PedMyGroupDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    LoveWalkApi pedApi = new LoveWalkApi(activity.userName, activity.userPassword);
    int response = pedApi.leaveGroup(activity.groupId);
    if (response == 2) {
      /* 带回成功重新刷新页面的消息 */
      activity.detailHandler.obtainMessage(4662).sendToTarget();
    } else {
      activity.detailHandler.obtainMessage(4664).sendToTarget();
    }
  }
}
