package com.drariro.android.lovewalk.ui.start;

import android.content.DialogInterface;

/**
 * Dialog button listener that only cancels the activity's current alert dialog.
 */
class MailRegisterDialogCancelListener
  implements DialogInterface.OnClickListener
{
  final MailRegisterActivity activity;

  MailRegisterDialogCancelListener(MailRegisterActivity paramMailRegisterActivity)
  {
    activity = paramMailRegisterActivity;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    activity.alertDialog.cancel();
  }
}
