/*
 * Creates a friend group named by the activity's groupName on a background thread and maps the
 * server's reply to a handler code: "9" to what 2, "1" to 3, "2" to 4, and anything else to 1. The
 * reply string rides along as obj.
 */
package com.drariro.android.lovewalk.ui.ped;

import com.drariro.android.lovewalk.http.LoveWalkApi;

class GroupCreateThread extends Thread {

    final PedFriendGroupCreateActivity activity;

    GroupCreateThread(PedFriendGroupCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LoveWalkApi loveWalkApi = new LoveWalkApi(activity.userName, activity.userPassword);
        String result = loveWalkApi.createFriendGroup(activity.groupName);
        if (result.equals("9")) {
            activity.handler.obtainMessage(2, -1, -1, result).sendToTarget();
        } else if (result.equals("1")) {
            activity.handler.obtainMessage(3, -1, -1, result).sendToTarget();
        } else if (result.equals("2")) {
            activity.handler.obtainMessage(4, -1, -1, result).sendToTarget();
        } else {
            activity.handler.obtainMessage(1, -1, -1, result).sendToTarget();
        }
    }

}
