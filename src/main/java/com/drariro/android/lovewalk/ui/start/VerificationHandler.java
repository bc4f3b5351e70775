/*
 * Shows the outcome of VerificationThread on the UI thread, and every handled code first dismisses
 * progressDialog. 4660 (code accepted) opens MailPassActivity with the mobile number. 4661 (code
 * resent) hides the resend button and restarts the countdown. 4662 and 4663 show an OK dialog kept
 * in alertDialog, and 4665 (resend refused) shows a short toast. Other codes are ignored.
 */
package com.drariro.android.lovewalk.ui.start;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

class VerificationHandler extends Handler
{
  final RegisterVerificationActivity activity;

  VerificationHandler(RegisterVerificationActivity registerVerificationActivity)
  {
    activity = registerVerificationActivity;
  }

  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 4660:
    {
      activity.progressDialog.dismiss();
      Intent intent = new Intent();
      intent.putExtra("mobile", activity.mobile);
      intent.setClass(activity, MailPassActivity.class);
      activity.startActivity(intent);
      break;
    }
    case 4661:
      activity.progressDialog.dismiss();
      activity.resendButton.setVisibility(View.GONE);
      activity.countdownText.setTextColor(activity.getResources().getColor(R.color.black));
      activity.countdownText.setClickable(false);
      // Starting the same countDownTimer again runs it from its full length, and its onFinish
      // brings the resend button back.
      activity.countDownTimer.start();
      break;
    case 4662:
      activity.progressDialog.dismiss();
      activity.alertDialog = new AlertDialog.Builder(activity).setPositiveButton(R.string.dialog_ok, activity.dialogClickListener).setMessage(R.string.notice_title).show();
      break;
    case 4663:
      activity.progressDialog.dismiss();
      activity.alertDialog = new AlertDialog.Builder(activity).setPositiveButton(R.string.dialog_ok, activity.dialogClickListener).setMessage(R.string.code_wrong).show();
      break;
    case 4665:
    {
      activity.progressDialog.dismiss();
      Toast toast = Toast.makeText(activity, R.string.resend_refused, Toast.LENGTH_SHORT);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
      break;
    }
    default:
      break;
    }
    super.handleMessage(message);
  }
}
