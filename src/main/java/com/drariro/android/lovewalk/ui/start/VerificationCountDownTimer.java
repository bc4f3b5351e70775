/*
 * Drives the resend countdown on RegisterVerificationActivity. Each tick shows the resend label
 * with the whole seconds left. On finish, the countdown text is hidden and the resend button is
 * shown with a VerificationResendListener attached.
 */
package com.drariro.android.lovewalk.ui.start;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

import com.drariro.android.lovewalk.R;

class VerificationCountDownTimer extends CountDownTimer
{
  final RegisterVerificationActivity activity;

  VerificationCountDownTimer(RegisterVerificationActivity registerVerificationActivity, long millisInFuture, long countDownInterval)
  {
    super(millisInFuture, countDownInterval);
    activity = registerVerificationActivity;
  }

  public void onFinish()
  {
    activity.countdownText.setVisibility(View.GONE);
    activity.resendButton = ((Button)activity.findViewById(R.id.resend));
    activity.resendButton.setVisibility(View.VISIBLE);
    activity.resendButton.setOnClickListener(new VerificationResendListener(this));
  }

  public void onTick(long millisUntilFinished)
  {
    // Seconds are truncated, so 59400 ms left shows as 59.
    activity.countdownText.setText(new StringBuilder(String.valueOf(activity.getString(R.string.resend_code))).append("  ").append(millisUntilFinished / 1000L).toString());
  }
}
