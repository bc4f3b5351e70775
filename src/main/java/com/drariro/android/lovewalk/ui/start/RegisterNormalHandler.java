/*
 * Applies RegisterNormalThread's outcome on the UI thread. 4708 (registration accepted) saves the
 * new account to preferences, opens DeviceTypeActivity and finishes. 4710, 4711 and 4712 dismiss
 * progress and show a network, format or refusal notice. Any other code, including an unset what
 * of 0, is ignored.
 */
package com.drariro.android.lovewalk.ui.start;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.drariro.android.lovewalk.R;

class RegisterNormalHandler extends Handler
{
  final RegisterNormalActivity activity;

  RegisterNormalHandler(RegisterNormalActivity registerNormalActivity)
  {
    activity = registerNormalActivity;
  }

  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 4708:
    {
      activity.progressDialog.dismiss();
      // UserUid gets the uid, the server's second reply field.
      SharedPreferences.Editor editor = activity.getSharedPreferences("com.drariro.android.lovewalk_preferences", Context.MODE_PRIVATE).edit();
      // These are the preference keys StartHandler reads at launch, so a saved UserName and
      // UserPassword let later starts skip the welcome screen.
      editor.putString("UserName", activity.account);
      editor.putString("UserPassword", activity.password);
      editor.putString("UserUid", activity.uid);
      editor.putString("UserNickname", activity.nickname);
      editor.putString("UserMobile", null);
      editor.putString("isLogin", "yes");
      // commit() writes synchronously, so the values are saved before the next activity starts.
      editor.commit();
      activity.startActivity(new Intent(activity, DeviceTypeActivity.class));
      activity.finish();
      break;
    }
    case 4710:
      activity.progressDialog.dismiss();
      activity.showMessageDialog(activity.getString(R.string.notice_title), activity.getString(R.string.register_neterror));
      break;
    case 4711:
      activity.progressDialog.dismiss();
      activity.showMessageDialog(activity.getString(R.string.notice_title), activity.getString(R.string.register_format_error));
      break;
    case 4712:
      activity.progressDialog.dismiss();
      activity.showMessageDialog(activity.getString(R.string.notice_title), activity.getString(R.string.register_refused));
      break;
    default:
      break;
    }
    super.handleMessage(message);
  }
}
