/*
 * Holds the start screen briefly, then sends 4661 so startHandler decides where to go. It sends
 * 4662 instead if anything outside the sleep loop throws.
 */
package com.drariro.android.lovewalk.ui.start;

import android.os.Message;
import android.util.Log;

class StartDelayThread extends Thread
{
  final StartUIActivity activity;

  StartDelayThread(StartUIActivity startUIActivity)
  {
    activity = startUIActivity;
  }

  public void run()
  {
    try
    {
      Log.v(activity.logTag, "Start Thread: Begin");
      // Waits two one-second ticks; an interrupted sleep ends the wait early
      int i = 200;
      while (i > 0)
      {
        try
        {
          sleep(1000L);
          Log.v(activity.logTag, "Start Thread:" + i);
          i -= 100;
          continue;
        }
        catch (Exception exception)
        {
          Log.v(activity.logTag, "StartThread Exception:" + exception.toString());
        }
        // Any exception from sleep, an interrupt included, leaves the loop early and still sends
        // 4661.
        break;
      }
      Message message = new Message();
      message.what = 4661;
      activity.startHandler.sendMessage(message);
    }
    catch (Exception exception)
    {
      Message message = new Message();
      message.what = 4662;
      activity.startHandler.sendMessage(message);
    }
  }
}
