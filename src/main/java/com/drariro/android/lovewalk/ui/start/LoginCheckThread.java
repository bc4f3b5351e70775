/*
 * Checks the stored login against the server off the UI thread and reports the result to
 * startHandler. It sends 4664 with the reply array when the first field is "9", 4665 for any other
 * first field, and 4672 when the call or the reply handling throws.
 */
package com.drariro.android.lovewalk.ui.start;

import android.os.Message;
import android.util.Log;

import com.drariro.android.lovewalk.http.LoveWalkApi;

class LoginCheckThread extends Thread
{
  final StartUIActivity activity;
  String userName;
  String passWord;

  public LoginCheckThread(StartUIActivity startUIActivity, String userName, String passWord)
  {
    activity = startUIActivity;
    this.userName = userName;
    this.passWord = passWord;
  }

  public void run()
  {
    LoveWalkApi loveWalkApi = new LoveWalkApi(userName, passWord);
    try
    {
      String[] result = loveWalkApi.fetchUserInfo();
      if (result[0].equals("9"))
      {
        Message message = new Message();
        message.what = 4664;
        message.obj = result;
        activity.startHandler.sendMessage(message);
      }
      else
      {
        Message message = new Message();
        message.what = 4665;
        activity.startHandler.sendMessage(message);
      }
    }
    catch (Exception exception)
    {
      // A null or empty reply also lands here, because reading result[0] then throws.
      activity.startHandler.obtainMessage(4672).sendToTarget();
      Log.v("logincheck", exception.toString());
    }
  }
}
