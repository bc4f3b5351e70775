/*
 * Receives the group list posted by GroupListLoadThread and acts only on what 2. It dismisses the
 * progress dialog, replaces the activity's groups and refreshes the adapter; every other code,
 * including what 1, is ignored.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.Map;

class GroupManageHandler extends Handler {

    final PedFriendGroupManageActivity activity;

    GroupManageHandler(PedFriendGroupManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                activity.progressDialog.dismiss();
                // The list changes here, on the UI thread, as the adapter is told.
                activity.groups = (List<Map<String, String>>) msg.obj;
                activity.groupAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
