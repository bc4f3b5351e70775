/*
 * Dialog button listener for RegisterVerificationActivity that cancels whatever dialog is stored
 * in alertDialog at click time; VerificationHandler sets that field for its error dialogs.
 */
package com.drariro.android.lovewalk.ui.start;

import android.content.DialogInterface;

class RegisterVerificationDialogCancelListener
  implements DialogInterface.OnClickListener
{
  final RegisterVerificationActivity activity;

  RegisterVerificationDialogCancelListener(RegisterVerificationActivity registerVerificationActivity)
  {
    activity = registerVerificationActivity;
  }

  public void onClick(DialogInterface dialogInterface, int paramInt)
  {
    activity.alertDialog.cancel();
  }
}
