/*
 * Runs one server call chosen by select and reports it to verifyHandler: select 1 resends the auth
 * code and select 2 checks verificationCode. Result 1, or any exception, becomes 4662. Result 2
 * means refused for a resend (4665) and wrong code for a check (4663). Any other result is
 * success: 4661 for a resend and 4660 for a check.
 */
package com.drariro.android.lovewalk.ui.start;

import android.os.Message;

class VerificationThread extends Thread
{
  private int result;
  final RegisterVerificationActivity activity;
  private int select;

  VerificationThread(RegisterVerificationActivity registerVerificationActivity, int paramInt)
  {
    activity = registerVerificationActivity;
    select = paramInt;
  }

  public void run()
  {
    try
    {
      Message message = new Message();
      if (select == 1)
      {
        result = activity.apiClient.resendAuthCode();
        switch (result)
        {
        case 1:
          message.what = 4662;
          break;
        case 2:
          message.what = 4665;
          break;
        default:
          message.what = 4661;
          break;
        }
      }
      else if (select == 2)
      {
        result = activity.apiClient.verifyMobileCode(activity.verificationCode);
        switch (result)
        {
        case 1:
          message.what = 4662;
          break;
        case 2:
          message.what = 4663;
          break;
        default:
          message.what = 4660;
          break;
        }
      }
      // For a select other than 1 or 2, what stays 0 and VerificationHandler ignores the message.
      activity.verifyHandler.sendMessage(message);
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      Message message = new Message();
      message.what = 4662;
      activity.verifyHandler.sendMessage(message);
    }
  }
}
