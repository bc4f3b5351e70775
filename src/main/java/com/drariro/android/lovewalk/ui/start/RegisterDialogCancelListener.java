/*
 * Dialog button listener for RegisterActivity that cancels whatever dialog is stored in its
 * alertDialog field at click time.
 */
package com.drariro.android.lovewalk.ui.start;

import android.content.DialogInterface;

class RegisterDialogCancelListener
  implements DialogInterface.OnClickListener
{
  final RegisterActivity activity;

  RegisterDialogCancelListener(RegisterActivity registerActivity)
  {
    activity = registerActivity;
  }

  public void onClick(DialogInterface dialogInterface, int paramInt)
  {
    activity.alertDialog.cancel();
  }
}
