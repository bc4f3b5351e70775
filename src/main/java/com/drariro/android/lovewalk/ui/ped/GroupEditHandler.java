/*
 * Turns the results of GroupEditThread and GroupDeleteThread into UI on the handler's thread. what
 * 8 after a rename and what 9 after a dissolve both finish the edit screen with RESULT_OK and a
 * RESUME extra of true. what 1 dismisses the progress dialog and shows a save-failed toast.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

class GroupEditHandler extends Handler {

    final PedFriendGroupEditActivity activity;

    GroupEditHandler(PedFriendGroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        Intent intent;

        switch (msg.what) {
            case 1:
                // For what 1 the toast shows only when a progress dialog exists, since both calls
                // sit inside the null check.
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.group_save_failed),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 8:
                activity.progressDialog.dismiss();
                activity.loading = true;
                intent = new Intent(activity, PedFriendGroupManageActivity.class);
                intent.putExtra("RESUME", activity.loading);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;

            // Same steps as case 8.
            case 9:
                activity.progressDialog.dismiss();
                activity.loading = true;
                intent = new Intent(activity, PedFriendGroupManageActivity.class);
                intent.putExtra("RESUME", activity.loading);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;

            default:
                break;
        }
    }
}
