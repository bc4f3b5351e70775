/*
 * Renames the activity's group on a background thread, posting what 8 when the server replies "9"
 * and what 1 otherwise.
 */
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
        LoveWalkApi loveWalkApi = new LoveWalkApi(activity.userName, activity.userPassword);
        // The trimmed name is written back to the activity, so the field holds what was sent, e.g.
        // "  Family " becomes "Family".
        activity.groupNameText = activity.groupNameText.trim();
        String code = loveWalkApi.renameFriendGroup(activity.groupId, activity.groupNameText);
        if (code.equals("9")) {
            activity.handler.obtainMessage(8, -1, -1, null).sendToTarget();
        } else {
            // 发生错误
            activity.handler.obtainMessage(1, -1, -1, null).sendToTarget();
        }
    }
}
