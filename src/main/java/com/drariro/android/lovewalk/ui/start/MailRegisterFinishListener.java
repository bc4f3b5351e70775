/*
 * Click listener that closes MailRegisterActivity with finish(), returning to whatever is below it
 * on the back stack.
 */
package com.drariro.android.lovewalk.ui.start;

import android.view.View;

class MailRegisterFinishListener
  implements View.OnClickListener
{
  final MailRegisterActivity activity;

  MailRegisterFinishListener(MailRegisterActivity mailRegisterActivity)
  {
    activity = mailRegisterActivity;
  }

  public void onClick(View paramView)
  {
    activity.finish();
  }
}
