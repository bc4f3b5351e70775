/*
 * Receives RegisterThread's codes on the thread that created it. 4660 means the code was sent and
 * opens RegisterVerificationActivity with the mobile number, 4662 means sending failed, and 4664
 * means the number is already in use and shows an OK dialog. Every handled code first dismisses
 * progressDialog, and other codes fall to the default and are ignored.
 */
package com.drariro.android.lovewalk.ui.start;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

/**
 * UI-thread side of RegisterThread with the same code mapping as the mail flow; the failure toast
 * shows sendFailedMessage.
 */
class RegisterHandler extends Handler
{
  final RegisterActivity activity;

  RegisterHandler(RegisterActivity registerActivity)
  {
    activity = registerActivity;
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
      intent.setClass(activity, RegisterVerificationActivity.class);
      activity.startActivity(intent);
      break;
    }
    case 4662:
    {
      activity.progressDialog.dismiss();
      Toast toast = Toast.makeText(activity, activity.sendFailedMessage, Toast.LENGTH_LONG);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
      break;
    }
    case 4664:
      activity.progressDialog.dismiss();
      // The dialog is kept in alertDialog, the field that RegisterDialogCancelListener cancels.
      activity.alertDialog = new AlertDialog.Builder(activity).setPositiveButton(R.string.dialog_ok, activity.dialogClickListener).setMessage(activity.mobileUsedMessage).show();
      break;
    default:
      break;
    }
    super.handleMessage(message);
  }
}
