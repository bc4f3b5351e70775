package com.drariro.android.lovewalk.ui.start;

import android.os.Message;
import android.util.Log;

import com.drariro.android.lovewalk.http.LoveWalkApi;

/**
 * Checks stored credentials against the server. Status "9" posts the user info as 4664, any other
 * status posts 4665, and an exception posts 4672.
 */
class LoginCheckThread extends Thread
{
  final StartUIActivity activity;
  String userName;
  String passWord;

  public LoginCheckThread(StartUIActivity paramStartUIActivity, String paramString1, String paramString2)
  {
    activity = paramStartUIActivity;
    userName = paramString1;
    passWord = paramString2;
  }

  public void run()
  {
    LoveWalkApi localLoveWalkApi = new LoveWalkApi(userName, passWord);
    try
    {
      String[] result = localLoveWalkApi.fetchUserInfo();
      if (result[0].equals("9"))
      {
        Message localMessage = new Message();
        localMessage.what = 4664;
        localMessage.obj = result;
        activity.startHandler.sendMessage(localMessage);
      }
      else
      {
        Message localMessage = new Message();
        localMessage.what = 4665;
        activity.startHandler.sendMessage(localMessage);
      }
    }
    catch (Exception localException)
    {
      // Network errors fall back to cached data instead of logging the user out.
      activity.startHandler.obtainMessage(4672).sendToTarget();
      Log.v("logincheck", localException.toString());
    }
  }
}
