/*
 * Fetches the class list off the UI thread and posts code 4 with a non-null response, code 9 when
 * the host cannot be resolved, and code 1 for a null response or any other exception.
 */
package com.drariro.android.lovewalk.ui.ped;

import com.drariro.android.lovewalk.http.LoveWalkApi;

import java.net.UnknownHostException;

class PedMyGroupLoadThread extends Thread {
  final PedMyGroupActivity activity;

  PedMyGroupLoadThread(PedMyGroupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // needReload is cleared before the request, whether or not it succeeds.
    activity.needReload = false;
    String response = null;
    LoveWalkApi api = new LoveWalkApi(activity.userName, activity.userPassword);
    try {
      response = api.fetchGroups();
      if (response != null) {
        activity.handler.obtainMessage(4,
            -1, -1, response).sendToTarget();
      } else {
        activity.handler.obtainMessage(1,
            -1, -1, response).sendToTarget();
      }
    } catch (UnknownHostException e) {
      // This catch must stay ahead of the generic one; Java rejects a subclass catch placed after
      // its superclass.
      activity.handler.obtainMessage(9,
          -1, -1, null).sendToTarget();
    } catch (Exception e) {
      activity.handler.obtainMessage(1,
          -1, -1, null).sendToTarget();
      e.printStackTrace();
    }
  }
}
