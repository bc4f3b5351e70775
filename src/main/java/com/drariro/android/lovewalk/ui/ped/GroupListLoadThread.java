package com.drariro.android.lovewalk.ui.ped;

import com.drariro.android.lovewalk.http.LoveWalkApi;

/**
 * Replaces the activity's groups with the server list; null posts what 1, otherwise what 2.
 */
class GroupListLoadThread extends Thread {

    final PedFriendGroupManageActivity activity;

    GroupListLoadThread(PedFriendGroupManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LoveWalkApi loveWalkApi = new LoveWalkApi(activity.userName, activity.userPassword);
        activity.groups = loveWalkApi.fetchFriendGroups();
        if (activity.groups != null) {
            activity.handler.obtainMessage(2, -1, -1, null).sendToTarget();
        } else {
            activity.handler.obtainMessage(1, -1, -1, null).sendToTarget();
        }
        loveWalkApi.release();
    }

}
