/*
 * Applies the friends screen's background results on the handler's thread: code 1 reports a
 * network error, 4 installs the loaded groups and hands the friend response on, 5 shows a toast
 * text from the message data, and 6 closes the loading dialog and hands the remove response on.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

import java.util.List;
import java.util.Map;

class PedMyFriendHandler extends Handler {
  final PedMyFriendActivity activity;

  PedMyFriendHandler(PedMyFriendActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
    case 1:
      // The error toast shows only when a progress dialog exists; code 1 touches progressDialog,
      // not loadingDialog.
      if (activity.progressDialog != null) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(),
            activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
      }
      break;
    // Code 4 comes from PedMyFriendLoadThread with the response and the groups in obj, code 6 from
    // PedMyFriendRemoveThread with the raw response string.
    case 4:
      // obj must be the Pair built by PedMyFriendLoadThread; the cast is unchecked.
      Pair<String, List<Map<String, String>>> loaded = (Pair<String, List<Map<String, String>>>) msg.obj;
      activity.progressDialog.dismiss();
      // groupList is replaced before the response is handed on, so both come from the same load.
      activity.groupList = loaded.second;
      activity.handleFriendsResponse(loaded.first);
      break;
    case 5:
      // Code 5 expects a "toast" string in the message Bundle.
      Bundle data = msg.getData();
      Toast.makeText(activity.getApplicationContext(),
          data.getString("toast"), Toast.LENGTH_SHORT).show();
      break;
    case 6:
      activity.loadingDialog.dismiss();
      activity.handleRemoveResponse((String) msg.obj);
      break;
    }
  }
}
