/*
 * Validates the registration form on submit and starts RegisterNormalThread only if every check
 * passes. Trimmed fields are copied into the activity first, because the thread and the handler
 * read them from there. The first check that fails shows a notice and returns.
 */
package com.drariro.android.lovewalk.ui.start;

import android.view.View;

import com.drariro.android.lovewalk.R;

class RegisterNormalSubmitListener
  implements View.OnClickListener
{
  final RegisterNormalActivity activity;

  RegisterNormalSubmitListener(RegisterNormalActivity registerNormalActivity)
  {
    activity = registerNormalActivity;
  }

  public void onClick(View paramView)
  {
    activity.account = activity.accountInput.getText().toString().trim();
    activity.nickname = activity.nicknameInput.getText().toString().trim();
    activity.password = activity.passwordInput.getText().toString().trim();
    activity.confirmPassword = activity.confirmPasswordInput.getText().toString().trim();
    // The account must be 4 to 16 characters after trimming; "123" is rejected and "1234" passes.
    if ((activity.account.length() <= 3) || (activity.account.length() >= 17))
    {
      activity.showMessageDialog(activity.getString(R.string.notice_title), activity.getString(R.string.account_length_error));
      return;
    }
    // The nickname must be 1 to 16 characters.
    if ((activity.nickname.length() <= 0) || (activity.nickname.length() >= 17))
    {
      activity.showMessageDialog(activity.getString(R.string.notice_title), activity.getString(R.string.nickname_length_error));
      return;
    }
    // Matching is checked before format, so a mismatch is reported even when both passwords are
    // also badly formatted.
    if (!activity.password.equals(activity.confirmPassword))
    {
      activity.showMessageDialog(activity.getString(R.string.notice_title), activity.getString(R.string.password_not_same));
      return;
    }
    if (!activity.isPasswordValid())
    {
      activity.showMessageDialog(activity.getString(R.string.notice_title), activity.getString(R.string.password_format_error));
      return;
    }
    // The password field is overwritten with LoginActivity.md5Hex of it. The thread sends that
    // value, and RegisterNormalHandler later stores it instead of the typed text.
    activity.password = LoginActivity.md5Hex(activity.password);
    activity.registerTask = new RegisterNormalThread(activity);
    activity.registerTask.start();
    // progressDialog is assigned here, and RegisterNormalHandler dismisses it for each result code
    // it handles.
    activity.progressDialog = activity.showProgressDialog(activity.getString(R.string.loading_title) + "...", activity.getString(R.string.loading_message) + "...");
  }
}
