/*
 * Calls clearReward with the RewardWebview's stored name and password on a separate thread and
 * ignores any result.
 */
package com.drariro.android.lovewalk.ui.start;

import com.drariro.android.lovewalk.http.LoveWalkApi;

class RewardRequestThread extends Thread
{
  final RewardWebview activity;

  RewardRequestThread(RewardWebview rewardWebview)
  {
    activity = rewardWebview;
  }

  public void run()
  {
    new LoveWalkApi(activity.userName, activity.userPassword).clearReward();
  }
}
