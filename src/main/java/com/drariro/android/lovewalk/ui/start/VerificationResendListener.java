/*
 * Resend button action: shows a progress dialog, makes the countdown text visible again and starts
 * a VerificationThread in resend mode, select 1.
 */
package com.drariro.android.lovewalk.ui.start;

import android.view.View;

import com.drariro.android.lovewalk.R;

class VerificationResendListener
  implements View.OnClickListener
{
  final VerificationCountDownTimer timer;

  VerificationResendListener(VerificationCountDownTimer verificationCountDownTimer)
  {
    timer = verificationCountDownTimer;
  }

  public void onClick(View paramView)
  {
    timer.activity.showProgressDialog("", timer.activity.getString(R.string.resend_code));
    timer.activity.countdownText.setVisibility(View.VISIBLE);
    timer.activity.verificationThread = new VerificationThread(timer.activity, 1);
    // A fresh handler is created on the UI thread and assigned before start, so the thread's reply
    // reaches it.
    timer.activity.verifyHandler = new VerificationHandler(timer.activity);
    timer.activity.verificationThread.start();
  }
}
