/*
 * Background thread that fetches the friends JSON and the group list through LoveWalkApi. It
 * stores the groups directly on the activity before posting the friends result.
 */
package com.drariro.android.lovewalk.ui.ped;

import com.drariro.android.lovewalk.http.LoveWalkApi;

class PedRaceFriendLoadThread extends Thread {
  final PedRaceFriendActivity activity;
  
  PedRaceFriendLoadThread(PedRaceFriendActivity act) {
    super();
    activity = act;
  }

  @Override
  public void run() {
    String friends = null;
    
    LoveWalkApi walkApi = new LoveWalkApi(activity.userName, activity.userPassword);
    friends = walkApi.fetchFriends();
    activity.groupList = walkApi.fetchFriendGroups();
    
    // Posts 4 with the data, or 1 on a null reply, matching the codes PedRaceFriendHandler
    // handles.
    if (friends != null) {
      activity.handler.obtainMessage(4, -1, -1, friends).sendToTarget();
    } else {
      activity.handler.obtainMessage(1, -1, -1, friends).sendToTarget();
    }
  }
}
