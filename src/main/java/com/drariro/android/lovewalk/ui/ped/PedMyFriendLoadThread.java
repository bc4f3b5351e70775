/*
 * Fetches the friend list and friend groups off the UI thread with the activity's credentials and
 * posts the outcome to activity.handler: code 4 with both when the friend response is non-null,
 * otherwise code 1.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.util.Pair;

import com.drariro.android.lovewalk.http.LoveWalkApi;

import java.util.List;
import java.util.Map;

class PedMyFriendLoadThread extends Thread {
  final PedMyFriendActivity activity;

  PedMyFriendLoadThread(PedMyFriendActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // needReload is cleared before the request, whether or not it succeeds.
    activity.needReload = false;
    String response = null;
    LoveWalkApi api = new LoveWalkApi(activity.userName, activity.userPassword);
    response = api.fetchFriends();
    // The groups go with the response to the UI thread, which replaces groupList and its children together.
    List<Map<String, String>> groups = api.fetchFriendGroups();
    // Only the friend response decides success; the groups are sent along even if that fetch
    // returned null.
    if (response != null) {
      activity.handler.obtainMessage(4,
          -1, -1, Pair.create(response, groups)).sendToTarget();
    } else {
      activity.handler.obtainMessage(1,
          -1, -1, response).sendToTarget();
    }
    // The API is released after the message has been posted.
    api.release();
  }
}
