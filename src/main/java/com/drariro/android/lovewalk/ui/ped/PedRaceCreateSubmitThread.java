/*
 * Background thread that sends the race form fields to LoveWalkApi.createEvent and turns the text
 * reply into a handler message.
 */
package com.drariro.android.lovewalk.ui.ped;

import com.drariro.android.lovewalk.http.LoveWalkApi;

class PedRaceCreateSubmitThread extends Thread {
  final PedRaceCreateActivity activity;
  
  PedRaceCreateSubmitThread(PedRaceCreateActivity act) {
    super();
    activity = act;
  }

  @Override
  public void run() {
    LoveWalkApi walkApi = new LoveWalkApi(activity.userName, activity.userPassword);
    
    try {
      String response = walkApi.createEvent(activity.title, activity.description, activity.startDate, activity.endDate, activity.friendUids, activity.state);
      
      // The reply "1" posts 1, "9" posts 9 and "-4" posts 4. Any other reply posts nothing, and an
      // exception, such as a null reply, is only printed, so the screen gets no message.
      if (response.equals("1")) {
        activity.handler.obtainMessage(1,
            -1, -1, null).sendToTarget();
      } else if (response.equals("9")) {
        activity.handler.obtainMessage(9,
        -1, -1, null).sendToTarget();
      } else if (response.equals("-4")) {
        activity.handler.obtainMessage(4,
            -1, -1, null).sendToTarget();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
