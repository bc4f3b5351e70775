/*
 * Decides the first screen after launch from messages sent by StartDelayThread and
 * LoginCheckThread. 4661 starts from stored preferences: no saved name or password goes to
 * Welcome, a network connection starts an online login check, and offline use needs a saved uid.
 * The check answers with 4664 (accepted: fresh user data is saved, then MainUIActivity opens),
 * 4665 (rejected: data is cleared) or 4672 (failed: handled like offline). 4662 reports a start
 * failure and 4663 just closes.
 */
package com.drariro.android.lovewalk.ui.start;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.ui.main.MainUIActivity;

class StartHandler extends Handler
{
  final StartUIActivity activity;

  StartHandler(StartUIActivity startUIActivity)
  {
    activity = startUIActivity;
  }

  public void handleMessage(Message message)
  {
    Log.v(activity.logTag, "handleMessage Begin");
    switch (message.what)
    {
    default:
      super.handleMessage(message);
      return;
    case 4661:
    {
      SharedPreferences sharedPreferences = activity.getSharedPreferences("com.drariro.android.lovewalk_preferences", Context.MODE_PRIVATE);
      String userName = sharedPreferences.getString("UserName", null);
      String password = sharedPreferences.getString("UserPassword", null);
      String uid = sharedPreferences.getString("UserUid", null);
      // A null or empty value for either counts as not logged in, so a saved name with an empty
      // password still goes to Welcome.
      if ((userName == null) || (userName.length() == 0) || (password == null) || (password.length() == 0))
      {
        Intent intent = new Intent(activity, Welcome.class);
        // NEW_TASK together with CLEAR_TASK removes the task's existing activities, so Welcome
        // becomes the only screen and back does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.closeActivity();
        return;
      }
      if (activity.networkAvailable)
      {
        // Routing continues when LoginCheckThread answers with 4664, 4665 or 4672.
        new LoginCheckThread(activity, userName, password).start();
        return;
      }
      // Offline, a uid stored by an earlier login is enough to open the main screen without
      // contacting the server.
      if ((uid != null) && (uid.length() != 0))
      {
        Intent intent = new Intent(activity, MainUIActivity.class);
        activity.startActivity(intent);
        activity.closeActivity();
        return;
      }
      Toast.makeText(activity, R.string.offline_login_needed, Toast.LENGTH_LONG).show();
      Intent intent = new Intent(activity, Welcome.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      activity.startActivity(intent);
      activity.closeActivity();
      return;
    }
    case 4672:
    {
      // The check failed, so the same offline rule applies: a stored uid opens MainUIActivity, and
      // otherwise the user must log in again.
      String uid = activity.getSharedPreferences("com.drariro.android.lovewalk_preferences", Context.MODE_PRIVATE).getString("UserUid", null);
      if ((uid != null) && (uid.length() != 0))
      {
        Intent intent = new Intent(activity, MainUIActivity.class);
        activity.startActivity(intent);
        activity.closeActivity();
        return;
      }
      Toast.makeText(activity, R.string.offline_login_needed, Toast.LENGTH_LONG).show();
      Intent intent = new Intent(activity, Welcome.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      activity.startActivity(intent);
      activity.closeActivity();
      return;
    }
    case 4662:
      new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.notice_title)).setMessage(activity.getString(R.string.start_failed) + "...").setPositiveButton(activity.getString(R.string.dialog_ok), new StartErrorDialogListener(this)).show();
      return;
    case 4663:
      activity.closeActivity();
      return;
    case 4664:
    {
      SharedPreferences sharedPreferences = activity.getSharedPreferences("com.drariro.android.lovewalk_preferences", Context.MODE_PRIVATE);
      sharedPreferences.getString("UserName", null);
      sharedPreferences.getString("UserPassword", null);
      // message.obj is the reply array from LoginCheckThread. Fields 1 to 4 must exist, and field
      // 4 must parse as an int or this throws.
      String[] userInfo = (String[])message.obj;
      String uid = userInfo[1];
      String nickname = userInfo[2];
      String mobile = userInfo[3];
      String deviceType = userInfo[4];
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putString("UserUid", uid);
      editor.putString("UserNickname", nickname);
      // An empty mobile is stored as null, matching what RegisterNormalHandler writes for a new
      // account.
      editor.putString("UserMobile", mobile.equals("") ? null : mobile);
      editor.putInt("DeviceType", Integer.parseInt(deviceType));
      editor.commit();
      Intent intent = new Intent(activity, MainUIActivity.class);
      activity.startActivity(intent);
      activity.closeActivity();
      return;
    }
    // 4665 means the server rejected the stored login, so the user data is cleared and the
    // welcome screen asks for a new one.
    case 4665:
      activity.clearUserData();
      activity.startActivity(new Intent(activity, Welcome.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
      activity.closeActivity();
      return;
    }
  }
}
