package com.drariro.android.lovewalk.ui.start;

import android.content.DialogInterface;

/**
 * Dialog button listener that only cancels RegisterActivity's alert dialog.
 */
class RegisterDialogCancelListener
  implements DialogInterface.OnClickListener
{
  final RegisterActivity activity;

  RegisterDialogCancelListener(RegisterActivity paramRegisterActivity)
  {
    activity = paramRegisterActivity;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    activity.alertDialog.cancel();
  }
}
