package com.drariro.android.lovewalk.ui.start;

import android.os.Message;
import android.util.Log;

/**
 * Waits before triggering the start flow by posting 4661.
 */
class StartDelayThread extends Thread
{
  final StartUIActivity activity;

  StartDelayThread(StartUIActivity paramStartUIActivity)
  {
    activity = paramStartUIActivity;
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
        catch (Exception localException)
        {
          Log.v(activity.logTag, "StartThread Exception:" + localException.toString());
        }
        // Reached only after an interrupt; the message is still sent, just sooner.
        break;
      }
      Message localMessage = new Message();
      localMessage.what = 4661;
      activity.startHandler.sendMessage(localMessage);
    }
    catch (Exception localException)
    {
      Message localMessage = new Message();
      localMessage.what = 4662;
      activity.startHandler.sendMessage(localMessage);
    }
  }
}
