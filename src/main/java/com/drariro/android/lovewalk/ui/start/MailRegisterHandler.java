/*
 * Turns MailRegisterThread's result codes into UI on the thread that created it. 4660 opens
 * RegisterVerificationActivity with the entered mobile number, 4662 shows the send-failed toast,
 * and 4664 shows the number-in-use dialog. Each handled case first dismisses progressDialog, and
 * any other code is ignored.
 */
package com.drariro.android.lovewalk.ui.start;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

class MailRegisterHandler extends Handler
{
  final MailRegisterActivity activity;

  MailRegisterHandler(MailRegisterActivity mailRegisterActivity)
  {
    activity = mailRegisterActivity;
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
      // The shown dialog is stored in alertDialog, the field that MailRegisterDialogCancelListener
      // cancels.
      activity.alertDialog = new AlertDialog.Builder(activity).setPositiveButton(R.string.dialog_ok, activity.dialogClickListener).setMessage(activity.mobileUsedMessage).show();
      break;
    default:
      break;
    }
    super.handleMessage(message);
  }
}
