/*
 * Turns PedMyGroupCreateThread's codes into UI: 2 closes the progress dialog and finishes with
 * RESULT_OK carrying RESUME=true, 3 and 4 toast the duplicate and illegal password warnings, and 1
 * toasts a network error.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

class PedMyGroupCreateHandler extends Handler {
  final PedMyGroupCreateActivity activity;

  PedMyGroupCreateHandler(PedMyGroupCreateActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
    case 1:// 网络异常
      // Cases 1, 3 and 4 toast only when a progress dialog exists.
      if (activity.progressDialog != null) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(),
            activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
      }
      break;

    case 2:// 返回班级列表
      {
        // Case 2 dismisses without a null check, so progressDialog must be set before the thread
        // starts.
        activity.progressDialog.dismiss();
        // The intent is only result data for setResult; it is not started.
        Intent intent = new Intent(activity, PedMyGroupActivity.class);
        intent.putExtra("RESUME", true);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
      }
      break;

    case 3:// 口令重复
      if (activity.progressDialog != null) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(),
            activity.getString(R.string.warning_password_duplicated), Toast.LENGTH_SHORT).show();
      }
      break;

    case 4:// 口令非法
      if (activity.progressDialog != null) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(),
            activity.getString(R.string.warning_password_illegal), Toast.LENGTH_SHORT).show();
      }
      break;
    }
  }
}
