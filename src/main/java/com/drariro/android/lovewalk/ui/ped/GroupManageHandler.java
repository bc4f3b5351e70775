package com.drariro.android.lovewalk.ui.ped;

import android.os.Handler;
import android.os.Message;

/**
 * Refreshes the group list once loading finishes; only what 2 is handled.
 */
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
                activity.groupAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
