/*
 * When its dialog is cancelled, this interrupts RegisterVerificationActivity's verificationThread.
 * The field is read at cancel time, so the interrupt goes to the most recently assigned thread.
 */
package com.drariro.android.lovewalk.ui.start;

import android.content.DialogInterface;

class VerificationDialogInterruptListener
  implements DialogInterface.OnCancelListener
{
  final RegisterVerificationActivity activity;

  VerificationDialogInterruptListener(RegisterVerificationActivity registerVerificationActivity)
  {
    activity = registerVerificationActivity;
  }

  public void onCancel(DialogInterface dialogInterface)
  {
    activity.verificationThread.interrupt();
  }
}
