/*
 * Turns GroupCreateThread's message codes into UI on the handler's thread. what 2 closes the
 * screen with RESULT_OK and a RESUME extra. what 1, 3 and 4 dismiss the progress dialog and show a
 * failed, exists or not-exists toast.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

class GroupCreateHandler extends Handler {

    final PedFriendGroupCreateActivity activity;

    GroupCreateHandler(PedFriendGroupCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent;
        switch (msg.what) {
            case 1:
                // 创建失败
                if (activity.progressDialog != null) {
                    // The toast sits inside the null check with the dismissal, so it shows only
                    // when a dialog was stored; cases 3 and 4 follow the same rule.
                    activity.progressDialog.dismiss();
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.group_create_failed)
                            .toString(), Toast.LENGTH_SHORT).show();
                }
                break;

            case 2: {
                activity.progressDialog.dismiss();
                // loading is set before it is copied into the RESUME extra, so the caller receives
                // true from this branch.
                activity.loading = true;
                intent = new Intent(activity, PedFriendGroupManageActivity.class);
                intent.putExtra("RESUME", activity.loading);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            }

            case 3:
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.lg_exist).toString(), Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case 4:
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.lg_no_exist).toString(), Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            default:
                break;
        }
    }
}
