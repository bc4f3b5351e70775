/*
 * When its dialog is cancelled, this interrupts RegisterActivity's registerTask, which must
 * already exist.
 */
package com.drariro.android.lovewalk.ui.start;

import android.content.DialogInterface;

class RegisterDialogInterruptListener
  implements DialogInterface.OnCancelListener
{
  final RegisterActivity activity;

  RegisterDialogInterruptListener(RegisterActivity registerActivity)
  {
    activity = registerActivity;
  }

  public void onCancel(DialogInterface dialogInterface)
  {
    activity.registerTask.interrupt();
  }
}
