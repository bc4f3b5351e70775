/*
 * Adds the activity's userId to the group in selectedGid on a background thread. A "9" reply posts
 * what 3, which TransferHandler answers by marking the new group and closing the screen; anything
 * else posts what 4. The API object is released afterwards.
 */
package com.drariro.android.lovewalk.ui.ped;

import com.drariro.android.lovewalk.http.LoveWalkApi;

class TransferThread extends Thread {

    final PedFriendGroupTansferActivity activity;

    TransferThread(PedFriendGroupTansferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LoveWalkApi loveWalkApi = new LoveWalkApi(
                activity.userName, activity.userPassword);
        String code = loveWalkApi.addGroupMember(activity.selectedGid, activity.userId);
        if (code.equals("9")) {
            activity.handler.obtainMessage(3, -1, -1, null).sendToTarget();
        } else {
            // 发生错误
            activity.handler.obtainMessage(4, -1, -1, null).sendToTarget();
        }
        loveWalkApi.release();
    }

}
