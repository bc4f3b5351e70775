package com.drariro.android.lovewalk.ui.ped;

import com.drariro.android.lovewalk.http.LoveWalkApi;

/**
 * Sends the friend request and posts the server's reply with the user name.
 */
class AddFriendThread extends Thread {

    private final String uid;

    private final String userName;

    final PedFriendResultActivity activity;

    AddFriendThread(PedFriendResultActivity activity, String uid, String userName) {
        this.activity = activity;
        this.uid = uid;
        this.userName = userName;
    }

    @Override
    public void run() {
        LoveWalkApi loveWalkApi = new LoveWalkApi(activity.userName, activity.userPassword);
        String response = loveWalkApi.befriend(uid);
        if (response != null) {
            // Both outcomes send "reply;name"; on failure the reply part is the text "null".
            activity.handler.obtainMessage(2, -1, -1, response + ";" + userName).sendToTarget();
        } else {
            // 用户不存在
            activity.handler.obtainMessage(1, -1, -1, response + ";" + userName).sendToTarget();
        }
    }
}
