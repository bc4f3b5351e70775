/*
 * Dissolves the group in the activity's groupId off the UI thread. A reply of "9" posts what 9,
 * which GroupEditHandler answers by closing the screen with RESULT_OK; any other reply posts what
 * 1.
 */
package com.drariro.android.lovewalk.ui.ped;

import com.drariro.android.lovewalk.http.LoveWalkApi;

class GroupDeleteThread extends Thread {

    final PedFriendGroupEditActivity activity;

    GroupDeleteThread(PedFriendGroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        LoveWalkApi loveWalkApi = new LoveWalkApi(
                activity.userName, activity.userPassword);
        String code = loveWalkApi.dissolveGroup(activity.groupId);
        if (code.equals("9")) {
            activity.handler.obtainMessage(9, -1, -1, null).sendToTarget();
        } else {
            // 发生错误
            activity.handler.obtainMessage(1, -1, -1, null).sendToTarget();
        }
    }
}
