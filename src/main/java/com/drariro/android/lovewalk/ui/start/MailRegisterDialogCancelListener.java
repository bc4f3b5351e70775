/*
 * Dialog button listener that cancels MailRegisterActivity's alertDialog. The field is read at
 * click time, so it cancels whichever dialog is stored there then.
 */
package com.drariro.android.lovewalk.ui.start;

import android.content.DialogInterface;

class MailRegisterDialogCancelListener
  implements DialogInterface.OnClickListener
{
  final MailRegisterActivity activity;

  MailRegisterDialogCancelListener(MailRegisterActivity mailRegisterActivity)
  {
    activity = mailRegisterActivity;
  }

  public void onClick(DialogInterface dialogInterface, int paramInt)
  {
    activity.alertDialog.cancel();
  }
}
