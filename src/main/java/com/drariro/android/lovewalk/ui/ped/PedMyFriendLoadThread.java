package com.drariro.android.lovewalk.ui.ped;

import com.drariro.android.lovewalk.http.LoveWalkApi;

/**
 * Loads friend data in the background and reports back by message code: 4 on success, 1 on
 * failure.
 */
class PedMyFriendLoadThread extends Thread {
  final PedMyFriendActivity activity;

  PedMyFriendLoadThread(PedMyFriendActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Cleared at the start so another reload is not queued while this one runs.
    activity.needReload = false;
    String response = null;
    LoveWalkApi api = new LoveWalkApi(activity.userName, activity.userPassword);
    response = api.fetchFriends();
    // groupList is replaced from this worker thread, not on the UI thread.
    activity.groupList = api.fetchFriendGroups();
    if (response != null) {
      activity.handler.obtainMessage(4,
          -1, -1, response).sendToTarget();
    } else {
      activity.handler.obtainMessage(1,
          -1, -1, response).sendToTarget();
    }
    api.release();
  }
}
