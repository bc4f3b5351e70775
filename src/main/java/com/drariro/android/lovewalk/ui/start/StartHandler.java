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

/**
 * Start screen state machine: it chooses between the welcome screen, login check and main screen
 * from stored credentials and network state.
 */
class StartHandler extends Handler
{
  final StartUIActivity activity;

  StartHandler(StartUIActivity paramStartUIActivity)
  {
    activity = paramStartUIActivity;
  }

  public void handleMessage(Message paramMessage)
  {
    Log.v(activity.logTag, "handleMessage Begin");
    switch (paramMessage.what)
    {
    default:
      super.handleMessage(paramMessage);
      return;
    // 4661 comes from the start delay. With no stored name or password it goes to the welcome
    // screen. Online, it checks the login on the server. Offline, it enters the main screen only
    // if a uid is cached.
    case 4661:
    {
      SharedPreferences localSharedPreferences = activity.getSharedPreferences("com.drariro.android.lovewalk_preferences", Context.MODE_PRIVATE);
      String str1 = localSharedPreferences.getString("UserName", null);
      String str2 = localSharedPreferences.getString("UserPassword", null);
      String str3 = localSharedPreferences.getString("UserUid", null);
      if ((str1 == null) || (str1.length() == 0) || (str2 == null) || (str2.length() == 0))
      {
        Intent localIntent = new Intent(activity, Welcome.class);
        // 268468224 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK, so welcome replaces the
        // back stack.
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(localIntent);
        activity.closeActivity();
        return;
      }
      if (activity.networkAvailable)
      {
        new LoginCheckThread(activity, str1, str2).start();
        return;
      }
      if ((str3 != null) && (str3.length() != 0))
      {
        Intent localIntent = new Intent(activity, MainUIActivity.class);
        activity.startActivity(localIntent);
        activity.closeActivity();
        return;
      }
      Toast.makeText(activity, R.string.offline_login_needed, Toast.LENGTH_LONG).show();
      Intent localIntent = new Intent(activity, Welcome.class);
      localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      activity.startActivity(localIntent);
      activity.closeActivity();
      return;
    }
    // 4672 means the online login check threw an exception, so it falls back to the cached uid as
    // in the offline path.
    case 4672:
    {
      String str3 = activity.getSharedPreferences("com.drariro.android.lovewalk_preferences", Context.MODE_PRIVATE).getString("UserUid", null);
      if ((str3 != null) && (str3.length() != 0))
      {
        Intent localIntent = new Intent(activity, MainUIActivity.class);
        activity.startActivity(localIntent);
        activity.closeActivity();
        return;
      }
      Toast.makeText(activity, R.string.offline_login_needed, Toast.LENGTH_LONG).show();
      Intent localIntent = new Intent(activity, Welcome.class);
      localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      activity.startActivity(localIntent);
      activity.closeActivity();
      return;
    }
    // 4662 comes from a failed start delay; the dialog button closes the screen.
    case 4662:
      new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.notice_title)).setMessage(activity.getString(R.string.start_failed) + "...").setPositiveButton(activity.getString(R.string.dialog_ok), new StartErrorDialogListener(this)).show();
      return;
    case 4663:
      activity.closeActivity();
      return;
    // 4664 carries the fetchUserInfo reply: element 1 is the uid, 2 the nickname, 3 the mobile, 4
    // the device type. An empty mobile is stored as null.
    case 4664:
    {
      SharedPreferences localSharedPreferences = activity.getSharedPreferences("com.drariro.android.lovewalk_preferences", Context.MODE_PRIVATE);
      localSharedPreferences.getString("UserName", null);
      localSharedPreferences.getString("UserPassword", null);
      String[] arrayOfString = (String[])paramMessage.obj;
      String str1 = arrayOfString[1];
      String str4 = arrayOfString[2];
      String str5 = arrayOfString[3];
      String str6 = arrayOfString[4];
      SharedPreferences.Editor localEditor = localSharedPreferences.edit();
      localEditor.putString("UserUid", str1);
      localEditor.putString("UserNickname", str4);
      localEditor.putString("UserMobile", str5.equals("") ? null : str5);
      // A device type that is not numeric throws here on the UI thread.
      localEditor.putInt("DeviceType", Integer.parseInt(str6));
      localEditor.commit();
      Intent localIntent = new Intent(activity, MainUIActivity.class);
      activity.startActivity(localIntent);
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
