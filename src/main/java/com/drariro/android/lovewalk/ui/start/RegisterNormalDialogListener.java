/*
 * Button listener for RegisterNormalActivity dialogs whose onClick does nothing, so pressing the
 * button only dismisses the dialog, as AlertDialog buttons do by default.
 */
package com.drariro.android.lovewalk.ui.start;

import android.content.DialogInterface;

class RegisterNormalDialogListener
  implements DialogInterface.OnClickListener
{
  final RegisterNormalActivity activity;

  RegisterNormalDialogListener(RegisterNormalActivity registerNormalActivity)
  {
    activity = registerNormalActivity;
  }

  public void onClick(DialogInterface dialogInterface, int paramInt)
  {
  }
}
