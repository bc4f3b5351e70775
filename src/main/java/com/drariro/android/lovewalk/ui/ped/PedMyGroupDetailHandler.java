/*
 * Reacts to the leave-group outcome: both codes close the progress dialog if it is showing; 4662
 * toasts success and finishes with RESULT_OK carrying RESUME=true, while 4664 toasts failure and
 * keeps the screen open.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

class PedMyGroupDetailHandler extends Handler {
  final PedMyGroupDetailActivity activity;

  PedMyGroupDetailHandler(PedMyGroupDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
    case 4662:
      /* 成功，返回到我的班级界面 */
      if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
        activity.progressDialog.dismiss();
      }
      Toast.makeText(activity, R.string.toast_exit_group_success, Toast.LENGTH_SHORT).show();
      // The intent is only result data for setResult; it is not started.
      Intent intent = new Intent(activity, PedMyGroupActivity.class);
      intent.putExtra("RESUME", true);
      activity.setResult(Activity.RESULT_OK, intent);
      activity.finish();
      break;
    case 4664:
      /* 失败，提示用户 */
      if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
        activity.progressDialog.dismiss();
      }
      Toast.makeText(activity, R.string.toast_exit_group_fail, Toast.LENGTH_SHORT).show();
      break;
    }
  }
}
