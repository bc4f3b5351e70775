/*
 * Sends the registration request off the UI thread and maps the server's first reply field to a
 * message for registerHandler. 9 becomes 4708, -4 becomes 4710, -3 becomes 4711, and -1 or -2
 * become 4712. apiClient, reply and uid are left on the activity.
 */
package com.drariro.android.lovewalk.ui.start;

import android.os.Message;

import com.drariro.android.lovewalk.http.LoveWalkApi;

class RegisterNormalThread extends Thread
{
  final RegisterNormalActivity activity;

  RegisterNormalThread(RegisterNormalActivity registerNormalActivity)
  {
    activity = registerNormalActivity;
  }

  public void run()
  {
    super.run();
    try
    {
      activity.apiClient = new LoveWalkApi(activity.account, activity.password);
      activity.reply = activity.apiClient.registerUser(activity.nickname);
      activity.uid = activity.reply[1];
      Message message = new Message();
      // A code outside these leaves what at 0. A non-numeric first field throws and becomes 4710.
      // So does a reply shorter than two elements, because reply[1] is read first.
      switch (Integer.parseInt(activity.reply[0]))
      {
      case -4:
        message.what = 4710;
        break;
      case -3:
        message.what = 4711;
        break;
      case -2:
        message.what = 4712;
        break;
      case -1:
        message.what = 4712;
        break;
      case 9:
        message.what = 4708;
        break;
      default:
        break;
      }
      activity.registerHandler.sendMessage(message);
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      Message message = new Message();
      message.what = 4710;
      activity.registerHandler.sendMessage(message);
      exception.printStackTrace();
    }
  }
}
