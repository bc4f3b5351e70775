package com.drariro.android.lovewalk.ui.ped;

class PedRaceCenterTicker implements Runnable {
  final PedRaceCenterActivity activity;
  
  PedRaceCenterTicker(PedRaceCenterActivity act) {
    activity = act;
  }

  @Override
  public void run() {
    activity.pageCount = (activity.pageCount + 1) % activity.dotViews.size();
    activity.loadHandler.obtainMessage().sendToTarget();
  }
};
