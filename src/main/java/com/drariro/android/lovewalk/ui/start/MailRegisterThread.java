package com.drariro.android.lovewalk.ui.start;

import android.os.Message;

/**
 * Background worker that asks the server to send an auth code and posts exactly one message to
 * resultHandler.
 */
class MailRegisterThread extends Thread
{
  final MailRegisterActivity activity;

  MailRegisterThread(MailRegisterActivity mailRegisterActivity)
  {
    activity = mailRegisterActivity;
  }

  public void run()
  {
    Message message = new Message();
    try
    {
      // Result 1 maps to 4662, 2 to 4664, and every other value to 4660, the success path.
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
      activity.resultHandler.sendMessage(message);
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      Message localMessage1 = new Message();
      localMessage1.what = 4662;
      activity.resultHandler.sendMessage(localMessage1);
    }
    super.run();
  }
}
