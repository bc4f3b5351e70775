/*
 * On submit, reads the mobile field and checks it with isValidMobile. A valid number builds the
 * API client, shows progress and starts MailRegisterThread. An invalid number only shows a centred
 * toast.
 */
package com.drariro.android.lovewalk.ui.start;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.http.LoveWalkApi;

class MailRegisterSubmitListener
  implements View.OnClickListener
{
  final MailRegisterActivity activity;

  MailRegisterSubmitListener(MailRegisterActivity mailRegisterActivity)
  {
    activity = mailRegisterActivity;
  }

  public void onClick(View paramView)
  {
    activity.mobileInput = ((EditText)activity.findViewById(R.id.mobiletext));
    activity.mobile = activity.mobileInput.getText().toString();
    boolean i = MailRegisterActivity.isValidMobile(activity.mobile);
    if (i)
    {
      activity.apiClient = new LoveWalkApi(activity.mobile);
      activity.showProgress();
      // The handler is created here on the UI thread, so its messages run there. It must be
      // assigned before the thread starts, because the thread reads resultHandler when it
      // finishes.
      activity.resultHandler = new MailRegisterHandler(activity);
      activity.sendThread = new MailRegisterThread(activity);
      activity.sendThread.start();
      return;
    }
    Toast toast = Toast.makeText(activity, activity.invalidMobileMessage, Toast.LENGTH_LONG);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.show();
  }
}
