package com.drariro.android.lovewalk.ui.ped;

import com.drariro.android.lovewalk.http.LoveWalkApi;

class GroupEditThread extends Thread {

    final PedFriendGroupEditActivity activity;

    GroupEditThread(PedFriendGroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 归属关系：gid,gname
        LoveWalkApi loveWalkApi = new LoveWalkApi(activity.uid, activity.pwd);
        // The name is trimmed before sending, and the activity field keeps the trimmed value.
        activity.groupName = activity.groupName.trim();
        // Only "9" counts as success; any other code posts what 1.
        String code = loveWalkApi.createGroup(activity.gid, activity.groupName);
        if (code.equals("9")) {
            activity.handler.obtainMessage(8, -1, -1, null).sendToTarget();
        } else {
            // 发生错误
            activity.handler.obtainMessage(1, -1, -1, null).sendToTarget();
        }
    }
}
