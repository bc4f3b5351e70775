/*
 * Background thread that loads the details for raceId through LoveWalkApi. It posts message 1 at
 * the start, then 2 with the JSON or 3 on a null reply.
 */
package com.drariro.android.lovewalk.ui.ped;

import com.drariro.android.lovewalk.http.LoveWalkApi;

class PedRaceInfoOfMyLoadThread extends Thread{
  final PedRaceInfoOfMyActivity activity;
  
  PedRaceInfoOfMyLoadThread(PedRaceInfoOfMyActivity act) {
    activity = act;
  }

  @Override
  public void run() {
    
    activity.handler.obtainMessage(1, -1, -1, null).sendToTarget();
    LoveWalkApi walkApi = new LoveWalkApi(activity.userName, activity.userPassword);
    String results = walkApi.fetchRaceInfo(activity.raceId);
    
    if (results != null) {
      activity.handler.obtainMessage(2, -1, -1, results).sendToTarget();
    } else {
      activity.handler.obtainMessage(3, -1, -1, results).sendToTarget();
    }
    // release is called only after the result has been posted.
    walkApi.release();
  }
  
}
