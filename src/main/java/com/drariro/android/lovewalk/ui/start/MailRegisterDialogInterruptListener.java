/*
 * When the dialog is cancelled, this interrupts MailRegisterActivity's sendThread, so sendThread
 * must already be set by then.
 */
package com.drariro.android.lovewalk.ui.start;

import android.content.DialogInterface;

class MailRegisterDialogInterruptListener
  implements DialogInterface.OnCancelListener
{
  final MailRegisterActivity activity;

  MailRegisterDialogInterruptListener(MailRegisterActivity mailRegisterActivity)
  {
    activity = mailRegisterActivity;
  }

  public void onCancel(DialogInterface dialogInterface)
  {
    activity.sendThread.interrupt();
  }
}
