/*
 * On submit, calls startVerification only when isCodeValid accepts the entered code. Otherwise it
 * shows a short centred code_wrong toast and sends nothing.
 */
package com.drariro.android.lovewalk.ui.start;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

class VerificationSubmitListener
  implements View.OnClickListener
{
  final RegisterVerificationActivity activity;

  VerificationSubmitListener(RegisterVerificationActivity registerVerificationActivity)
  {
    activity = registerVerificationActivity;
  }

  public void onClick(View paramView)
  {
    boolean i = activity.isCodeValid();
    if (i)
    {
      activity.startVerification();
      return;
    }
    Toast toast = Toast.makeText(activity, R.string.code_wrong, Toast.LENGTH_SHORT);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.show();
  }
}
