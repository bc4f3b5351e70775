/*
 * Loads the groups off the UI thread and assigns them straight to the activity's groups field. It
 * then posts what 2, which TransferHandler answers by refreshing the adapter, or what 1 when the
 * list is null.
 */
package com.drariro.android.lovewalk.ui.ped;

import com.drariro.android.lovewalk.http.LoveWalkApi;

class TransferLoadThread extends Thread {

    final PedFriendGroupTansferActivity activity;

    TransferLoadThread(PedFriendGroupTansferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LoveWalkApi loveWalkApi = new LoveWalkApi(
                activity.userName, activity.userPassword);
        activity.groups = loveWalkApi.fetchFriendGroups();
        if (activity.groups != null) {
            activity.handler.obtainMessage(2, -1, -1, null).sendToTarget();
        } else {
            activity.handler.obtainMessage(1, -1, -1, null).sendToTarget();
        }
        loveWalkApi.release();
    }

}
