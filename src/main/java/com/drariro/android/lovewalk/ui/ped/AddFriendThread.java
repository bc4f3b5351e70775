package com.drariro.android.lovewalk.ui.ped;

import com.drariro.android.lovewalk.http.LoveWalkApi;

/**
 * Fetches a friend's group id and posts it with the user name.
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
        String friendGid = loveWalkApi.befriend(uid);
        if (friendGid != null) {
            // Both outcomes send "gid;name"; on failure the gid part is the text "null".
            activity.handler.obtainMessage(2, -1, -1, friendGid + ";" + userName).sendToTarget();
        } else {
            // 用户不存在
            activity.handler.obtainMessage(1, -1, -1, friendGid + ";" + userName).sendToTarget();
        }
    }
}
