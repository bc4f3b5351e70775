/*
 * Shows the result of a race creation request on the UI thread, using the codes posted by
 * PedRaceCreateSubmitThread.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

class PedRaceCreateHandler extends Handler {
  final PedRaceCreateActivity activity;
  
  PedRaceCreateHandler(PedRaceCreateActivity act) {
    super();
    activity = act;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      // Code 9 is success: the screen returns RESULT_OK to its caller and closes.
      case 9:
        Toast.makeText(activity, activity.getString(R.string.ped_msg_create_race_sucess), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(activity, PedRaceActivity.class);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        break;
      case 1:
        Toast.makeText(activity, activity.getString(R.string.ped_msg_create_race_failed), Toast.LENGTH_SHORT).show();
        break;
      // Code 4 comes from the reply "-4" and is shown with the ped_msg_create_race_period text.
      case 4:
        Toast.makeText(activity, activity.getString(R.string.ped_msg_create_race_period), Toast.LENGTH_SHORT).show();
      default:
    }
  }
}
