package com.drariro.android.lovewalk.ui.start;

import android.content.DialogInterface;

/**
 * Closes the start screen when the error dialog's button is pressed.
 */
class StartErrorDialogListener
  implements DialogInterface.OnClickListener
{
  final StartHandler handler;

  StartErrorDialogListener(StartHandler paramStartHandler)
  {
    handler = paramStartHandler;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    handler.activity.closeActivity();
  }
}
