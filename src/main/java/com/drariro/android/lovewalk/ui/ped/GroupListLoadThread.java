/*
 * Fetches the friend groups off the UI thread for the manage screen. GroupManageHandler answers
 * what 2 by swapping in the list and refreshing the adapter, while what 1 falls to its default
 * branch.
 */
package com.drariro.android.lovewalk.ui.ped;

import com.drariro.android.lovewalk.http.LoveWalkApi;

import java.util.List;
import java.util.Map;

/**
 * Hands the server's group list to the activity's handler as what 2; null posts what 1.
 */
class GroupListLoadThread extends Thread {

    final PedFriendGroupManageActivity activity;

    GroupListLoadThread(PedFriendGroupManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LoveWalkApi loveWalkApi = new LoveWalkApi(activity.userName, activity.userPassword);
        List<Map<String, String>> groups = loveWalkApi.fetchFriendGroups();
        if (groups != null) {
            activity.handler.obtainMessage(2, -1, -1, groups).sendToTarget();
        } else {
            activity.handler.obtainMessage(1, -1, -1, null).sendToTarget();
        }
        // The API object is released after posting, in either case.
        loveWalkApi.release();
    }

}
