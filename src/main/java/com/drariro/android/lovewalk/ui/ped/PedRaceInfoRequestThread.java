/*
 * Worker thread for the race detail screen that makes one request chosen by action: 1 fetches race
 * details, 2 sends a join request and any other value does nothing. Both paths post 1 first so the
 * handler shows the loading dialog. They then post the result, 2 for details or 6 for a join, or 3
 * on a null reply, and release the API client last.
 */
package com.drariro.android.lovewalk.ui.ped;

import com.drariro.android.lovewalk.http.LoveWalkApi;

/**
 * Request race detail
 *
 */
class PedRaceInfoRequestThread extends Thread {
  final PedRaceInfoActivity activity;
  /**
   * Must be set before start, because the default 0 makes run do nothing.
   */
  public int action = 0;
  
  PedRaceInfoRequestThread(PedRaceInfoActivity act) {
    super();
    activity = act;
  }

  private void fetchDetail() {
    activity.handler.obtainMessage(1, -1, -1, null).sendToTarget();
    
    LoveWalkApi walkApi = new LoveWalkApi(activity.userName, activity.userPassword);
    String results = walkApi.fetchRaceInfo(activity.raceId);
    
    if (results != null) {
      activity.handler.obtainMessage(2, -1, -1, results).sendToTarget();
    } else {
      activity.handler.obtainMessage(3, -1, -1, results).sendToTarget();
    }
    walkApi.release();
  }
  
  private void sendJoinRequest() {
    activity.handler.obtainMessage(1, -1, -1, null).sendToTarget();
    
    LoveWalkApi walkApi = new LoveWalkApi(activity.userName, activity.userPassword);
    String results = walkApi.joinRace(activity.raceId);
    
    if (results != null) {
      activity.handler.obtainMessage(6, -1, -1, results).sendToTarget();
    } else {
      // A failed join reuses code 3, which only dismisses the dialog.
      activity.handler.obtainMessage(3, -1, -1, results).sendToTarget();
    }
    walkApi.release();
  }

  @Override
  public void run() {
    switch (action) {
      case 1:
        fetchDetail();
        break;
      case 2:
        sendJoinRequest();
        break;
      default:
    }
  }
}
