/*
 * OK button listener for StartHandler's start-failed dialog; pressing it closes the start activity
 * through the handler's activity.
 */
package com.drariro.android.lovewalk.ui.start;

import android.content.DialogInterface;

class StartErrorDialogListener
  implements DialogInterface.OnClickListener
{
  final StartHandler handler;

  StartErrorDialogListener(StartHandler startHandler)
  {
    handler = startHandler;
  }

  public void onClick(DialogInterface dialogInterface, int paramInt)
  {
    handler.activity.closeActivity();
  }
}
