/*
 * Asks the server to send an auth code and posts one message to registerHandler. Result 1 or any
 * exception becomes 4662, result 2 becomes 4664, and any other result becomes 4660.
 */
package com.drariro.android.lovewalk.ui.start;

import android.os.Message;

class RegisterThread extends Thread
{
  final RegisterActivity activity;

  RegisterThread(RegisterActivity registerActivity)
  {
    activity = registerActivity;
  }

  public void run()
  {
    Message message = new Message();
    try
    {
      switch (activity.apiClient.sendAuthCode())
      {
      case 1:
        message.what = 4662;
        break;
      case 2:
        message.what = 4664;
        break;
      default:
        message.what = 4660;
        break;
      }
      activity.registerHandler.sendMessage(message);
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      Message localMessage1 = new Message();
      localMessage1.what = 4662;
      activity.registerHandler.sendMessage(localMessage1);
    }
    // Thread.run with no Runnable target does nothing here.
    super.run();
  }
}
