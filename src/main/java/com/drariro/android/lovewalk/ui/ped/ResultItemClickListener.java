/*
 * Sends a friend request for the tapped search result: it reads the row's uid and user name from
 * the activity's results, shows a progress dialog and calls requestAddFriend.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.view.View;
import android.widget.AdapterView;

import com.drariro.android.lovewalk.R;

class ResultItemClickListener implements AdapterView.OnItemClickListener {

    final PedFriendResultActivity activity;

    ResultItemClickListener(PedFriendResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // 显示请求圈

        // 开始线程，获取信息
        String uid = (String) activity.results.get(position).get("uid");
        String user = (String) activity.results.get(position).get("user");
        // Stored on the activity before requestAddFriend runs.
        activity.progressDialog = activity.showProgressDialog("", activity.getString(R.string.al_handling));
        activity.requestAddFriend(uid, user);
    }
}
