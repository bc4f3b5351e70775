/*
 * Scheduled task that advances the banner target page by one, wrapping to 0 after the last page,
 * and asks pageHandler to scroll.
 */
package com.drariro.android.lovewalk.ui.ped;

class PedRaceCenterTicker implements Runnable {
  final PedRaceCenterActivity activity;
  
  PedRaceCenterTicker(PedRaceCenterActivity act) {
    activity = act;
  }

  @Override
  public void run() {
    // With three views the target page runs 0, 1, 2, 0.
    activity.targetPage = (activity.targetPage + 1) % activity.bannerViews.size();
    activity.pageHandler.obtainMessage().sendToTarget();
  }
};
