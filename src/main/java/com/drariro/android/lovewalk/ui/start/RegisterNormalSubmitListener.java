package com.drariro.android.lovewalk.ui.start;

import android.view.View;

/**
 * Checks the registration form in order, stops at the first failing rule with a dialog, then
 * hashes the password and starts registration.
 */
class RegisterNormalSubmitListener
  implements View.OnClickListener
{
  final RegisterNormalActivity activity;

  RegisterNormalSubmitListener(RegisterNormalActivity paramRegisterNormalActivity)
  {
    activity = paramRegisterNormalActivity;
  }

  public void onClick(View paramView)
  {
    // The fields are read crosswise (passwordInput into code, confirmInput into password,
    // nicknameInput into confirmPassword); the checks and stored preferences depend on these
    // names.
    activity.mobile = activity.mobileInput.getText().toString().trim();
    activity.code = activity.passwordInput.getText().toString().trim();
    activity.password = activity.confirmInput.getText().toString().trim();
    activity.confirmPassword = activity.nicknameInput.getText().toString().trim();
    // Mobile must be 4 to 16 characters after trimming; "123" is rejected and "1234" passes.
    if ((activity.mobile.length() <= 3) || (activity.mobile.length() >= 17))
    {
      activity.showMessageDialog(activity.getString(2131361939), activity.getString(2131362098));
      return;
    }
    // code must be 1 to 16 characters.
    if ((activity.code.length() <= 0) || (activity.code.length() >= 17))
    {
      activity.showMessageDialog(activity.getString(2131361939), activity.getString(2131362350));
      return;
    }
    if (!activity.password.equals(activity.confirmPassword))
    {
      activity.showMessageDialog(activity.getString(2131361939), activity.getString(2131362097));
      return;
    }
    if (!activity.isPasswordMatching())
    {
      activity.showMessageDialog(activity.getString(2131361939), activity.getString(2131362096));
      return;
    }
    // The password is hashed only after all checks pass, so the equality check above compares
    // plain text.
    activity.password = LoginActivity.md5Hex(activity.password);
    activity.registerTask = new RegisterNormalThread(activity);
    activity.registerTask.start();
    // The progress dialog is shown after the thread starts, so a very fast reply could reach the
    // handler before progressDialog is set.
    activity.progressDialog = activity.showProgressDialog(activity.getString(2131361988) + "...", activity.getString(2131361989) + "...");
  }
}
