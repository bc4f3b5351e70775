/*
 * Pauses banner auto-scroll while the user touches a banner and restarts it when the touch ends.
 * DOWN and MOVE shut the activity's scheduler down and set scrollPaused. UP and CANCEL build a new
 * single-thread scheduler that runs PedRaceCenterTicker first after 8 seconds and then every 3
 * seconds, and they clear scrollPaused. The flag makes each change happen once per gesture, so a
 * stream of MOVE events does not recreate schedulers.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class PedRaceCenterTouchListener implements View.OnTouchListener {
  final PedRaceCenterActivity activity;
  
  PedRaceCenterTouchListener(PedRaceCenterActivity act) {
    activity = act;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // A down event with edge flags set is not handled, so no pause starts for it.
    if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0)
      return false;

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        if (activity.scheduler != null) {
          activity.scheduler.shutdown();
          activity.scheduler = null;
        }
        activity.scrollPaused = true;
        break;
      case MotionEvent.ACTION_UP:
        // The scheduler is restarted only if a pause was recorded, which keeps a second scheduler
        // from being stacked on a running one.
        if (activity.scrollPaused) {
          activity.scheduler = new ScheduledThreadPoolExecutor(1);
          activity.scheduler.scheduleAtFixedRate(new PedRaceCenterTicker(activity),
                                                 8L,
                                                 3L,
                                                 TimeUnit.SECONDS);
          activity.scrollPaused = false;
        }
        break;
      case MotionEvent.ACTION_MOVE:
        if (!activity.scrollPaused) {
          if (activity.scheduler != null) {
            activity.scheduler.shutdown();
            activity.scheduler = null;
          }
          activity.scrollPaused = true;
        }
        break;
      case MotionEvent.ACTION_CANCEL:
        if (activity.scrollPaused) {
          activity.scheduler = new ScheduledThreadPoolExecutor(1);
          activity.scheduler.scheduleAtFixedRate(new PedRaceCenterTicker(activity), 
                                                 8L,
                                                 3L,
                                                 TimeUnit.SECONDS);
          activity.scrollPaused = false;
        }
    }
    
    // Returns false so that the view's own touch handling, including its click listener, still
    // runs.
    return false;
  }
}
