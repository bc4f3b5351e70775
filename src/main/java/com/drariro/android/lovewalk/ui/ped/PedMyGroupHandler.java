/*
 * Applies the class list screen's background results: 1 and 9 stop the pull-to-refresh, stamp the
 * time and toast a network error (9 is the unknown-host case from PedMyGroupLoadThread), 4 stops
 * and stamps and then hands the groups response on, 7 and 8 close the progress dialog after a join
 * request and hand the response on or toast failure, and 5 toasts text from the message data.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class PedMyGroupHandler extends Handler {
  final PedMyGroupActivity activity;

  PedMyGroupHandler(PedMyGroupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    // The time is formatted as yyyy-MM-dd HH:mm:ss in the default locale and time zone; only cases
    // 1, 4 and 9 use it.
    Calendar cal = Calendar.getInstance();
    SimpleDateFormat sdf = new SimpleDateFormat(
        "yyyy-MM-dd HH:mm:ss");
    String time = sdf.format(cal.getTime());
    switch (msg.what) {
    case 1:
      activity.pullListView.stopRefresh();
      activity.pullListView.setRefreshTime(time);
      activity.showToast(
          activity.getString(R.string.network_error));
      break;
    case 4:
      activity.pullListView.stopRefresh();
      activity.pullListView.setRefreshTime(time);
      activity.handleGroupsResponse((String) msg.obj);
      break;
    case 7:
      // Cases 7 and 8 dismiss without a null check, relying on PedMyGroupProgressListener having
      // set progressDialog before the join request.
      activity.progressDialog.dismiss();
      activity.handleJoinResponse((String) msg.obj);
      break;
    case 8:
      activity.progressDialog.dismiss();
      Toast.makeText(activity.getApplicationContext(),
          activity.getString(R.string.group_join_request_failed), Toast.LENGTH_SHORT).show();
      break;
    case 9:
      activity.pullListView.stopRefresh();
      activity.pullListView.setRefreshTime(time);
      activity.showToast(activity.getString(R.string.network_error_2));
      break;
    case 5:
      // Code 5 expects a "toast" string in the message Bundle.
      Bundle data = msg.getData();
      Toast.makeText(activity.getApplicationContext(),
          data.getString("toast"), Toast.LENGTH_SHORT).show();
      break;
    }
  }
}
